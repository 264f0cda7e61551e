/*
 * Composable content whose output depends on phase: phase 0 draws a channel skeleton for count,
 * and any other phase shows count as small badge text.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class ChannelBadgeContent(
    private val count: Int,
    private val phase: Int
) : @Composable (Any) -> Unit {
    // The receiver is a LazyItemScope for phase 0 and a RowScope (badge) otherwise
    @Composable
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun invoke(scope: Any) {
        when (phase) {
            0 -> {
                drawChannelSkeleton(count)
            }
            else -> {
                // Counts above 99 collapse to 99+, so 150 shows 99+ while 99 shows 99.
                Text(
                    text = if (count > 99) "99+" else count.toString(),
                    fontSize = 9.sp
                )
            }
        }
    }
}
