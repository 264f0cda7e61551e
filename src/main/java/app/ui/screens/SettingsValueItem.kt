/*
 * Lazy-list item that shows the current text of summaryState as an accent-colored note in a tinted
 * rounded box.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SettingsValueItem(
    private val summaryState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun invoke(`$this$item`: LazyItemScope) {
        // Reading the state during composition makes this item recompose when summaryState
        // changes.
        val summary = summaryState.value
        // Outer padding of 16 by 6 forms a margin outside the tint, roundedClip comes before
        // background so the tint is rounded, and inner padding of 12 by 9 insets the text inside
        // it.
        Text(
            text = summary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .roundedClip(10.dp)
                .background(accentColor.copy(alpha = 0.08f))
                .padding(horizontal = 12.dp, vertical = 9.dp),
            color = accentColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
