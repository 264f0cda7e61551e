package app.ui.screens

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState

// Callback that stores each value it receives in [state].
private fun <T : Any> StateSetter(
    state: MutableState<T>
): (T) -> Unit = { value ->
    state.value = value
}

// View factory that creates a visible host layout and keeps it in [state].
internal fun hostViewFactory(
    state: MutableState<FrameLayout?>
): (Context) -> View = { viewContext ->
    val view = FrameLayout(viewContext)
    view.visibility = View.VISIBLE
    state.value = view
    view
}
