package app.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Small layout pieces shared by the settings cards. */
object ComposeHelpers {
    /** A vertical gap of [heightDp] dp between two rows. */
    @Composable
    fun spacer(heightDp: Int, modifier: Modifier) {
        Spacer(modifier.height(heightDp.dp))
    }
}
