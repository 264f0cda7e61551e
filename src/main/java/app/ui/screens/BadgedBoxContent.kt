/*
 * Draws an accent-coloured badge only when count is positive, and hands the number itself to
 * ChannelBadgeContent.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class BadgedBoxContent(private val count: Int) {
    @Composable
    operator fun BoxScope.invoke() {
        if (count > 0) {
            Badge(
                containerColor = accentColor,
                contentColor = Color.White,
            ) {
                // Invoked with the badge's content scope as receiver.
                ChannelBadgeContent(count, 1)(this)
            }
        }
    }
}
