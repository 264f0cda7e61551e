/*
 * Bundles several composable restart calls and one key builder behind a single two-argument
 * function, with kind choosing the branch. For kinds 0 to 5 and 7, p1 must be the Composer, and
 * arg gets bit 0 set before it goes through updateChangedFlags. Kind 6 instead reads arg as a page
 * number and p2 as a RankDto, and returns a string key. Any other kind passes arg, p1 and p2 to
 * ReportDrawnKt.d.
 */
package app.ui.screens

import androidx.activity.compose.ReportDrawnKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.brivivex.shop.jy.data.remote.RankDto

class ComposableDispatcher(
    private val arg: Int,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                lantaTorApp(p1 as Composer, updateChangedFlags(arg or 1))
            }
            1 -> {
                loadingMoreRow(p1 as Composer, updateChangedFlags(arg or 1))
            }
            2 -> {
                mineListEndText(p1 as Composer, updateChangedFlags(arg or 1))
            }
            3 -> {
                SettingsDivider(p1 as Composer, updateChangedFlags(arg or 1))
            }
            4 -> {
                PlayerCommentSkeleton(p1 as Composer, updateChangedFlags(arg or 1))
            }
            5 -> {
                communityPostSkeleton(p1 as Composer, updateChangedFlags(arg or 1))
            }
            6 -> {
                // For example, page 2 and an item with id 15 and rank 3 give "rank_2_15_3".
                val page = arg
                val item = p2 as RankDto
                "rank_${page}_${item.id}_${item.rank}"
            }
            7 -> {
                DividerLine(p1 as Composer, updateChangedFlags(arg or 1))
            }
            else -> ReportDrawnKt.d(arg, p1 as Composer, p2 as Int)
        }
}
