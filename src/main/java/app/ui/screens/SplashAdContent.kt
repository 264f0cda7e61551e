/*
 * Composable splash screen that fills the screen white, draws the splash background and lays an
 * Android view on top, whose opacity follows the alpha state. The host view comes from
 * hostViewFactory with the shared container state.
 */
package app.ui.screens

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView

internal class SplashAdContent(
    private val alpha: State<Float>,
    private val container: MutableState<FrameLayout?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
            splashBackground(
                modifier = Modifier.fillMaxSize(),
            )
            // remember keeps one factory and one update lambda across recompositions; the update
            // step makes the hosted view visible whenever Compose applies it.
            AndroidView(
                factory = remember { hostViewFactory(container) },
                modifier =
                    Modifier
                        .fillMaxSize()
                        .alpha(alpha.value),
                update = remember { { view: View -> view.visibility = View.VISIBLE } },
            )
        }
}
