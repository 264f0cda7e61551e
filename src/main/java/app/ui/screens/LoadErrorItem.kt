/*
 * Adds an error line to a lazy list when the detail state carries an error message.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.detail.DetailUiState

class LoadErrorItem(val loadState: State<DetailUiState>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // Nothing is emitted while errorMessage is null.
        if (this.loadState.value.errorMessage != null) {
            // The message follows a fixed prefix and is shown at 12 sp with 18 dp horizontal and 6
            // dp vertical padding.
            Text("\u8be6\u60c5\u52a0\u8f7d\u5931\u8d25\uff1a${this.loadState.value.errorMessage}", Modifier.padding(horizontal = 18.dp, vertical = 6.dp), accentColor, 12.sp)
        }
    }
}
