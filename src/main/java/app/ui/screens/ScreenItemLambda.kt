/*
 * Draws one of five UI sections. Each branch reads the untyped first, second and third slots as
 * its own types. Kind 0 draws detail hero tags from an AnimeDetailDto, a string list and an
 * AnimeCardUi. Kind 1 draws the rank list footer from three states. Kind 2 draws an episode sheet.
 * Kind 3 draws a cache cleanup header and card. Any other kind draws the invite section. A slot
 * holding the wrong type throws at its cast when that branch runs.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.VipConfigDto
import kotlinx.coroutines.CoroutineScope

// Composable section content shared by several screens; `kind` selects which section is drawn.
@Suppress("UNCHECKED_CAST")
internal class ScreenItemLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                val detailInitial = first as AnimeDetailDto?
                if ((detailInitial?.doubanScore ?: 0.0) > 0.0) {
                    detailHeroTag(
                        board = "\u72ec\u5bb6",
                        color = accentColor.copy(alpha = 0.96f),
                    )
                }
                // Category 29 picks the first label, and any other id, including a null detail,
                // picks the second.
                detailHeroTag(
                    board = if (detailInitial?.categoryId == 29) "\u7535\u5f71" else "\u756a\u5267",
                    color = accentColor.copy(alpha = 0.78f),
                )
                (second as ArrayList<String>).take(3).forEach { tag ->
                    detailHeroTag(
                        board = tag,
                        color = accentColor.copy(alpha = 0.58f),
                    )
                }
                // The AnimeCardUi cast runs only when the status is null or blank, so third
                // matters only in that fallback.
                val statusText = detailInitial?.status?.takeUnless { it.isBlank() }
                    ?: (third as AnimeCardUi).updateText
                detailHeroTag(
                    board = statusText,
                    color = Color(0xFF6E737C).copy(alpha = 0.88f),
                )
            }
            1 -> {
                // Reading each value here subscribes this composition to all three states, so a
                // change in any of them redraws the footer.
                RankListFooter(
                    (first as MutableState<Boolean>).value,
                    (second as MutableState<Boolean>).value,
                    (third as MutableState<List<*>>).value.isEmpty(),
                )
            }
            2 -> {
                val sheet = first as PlayerPageState
                val it = second as MutableState<Any?>
                val onSelect = third as (Any) -> Unit
                // The current episode id is passed as both the selected and the history id.
                // remember keys on the state and the callback, so the handler is rebuilt only when
                // either of them changes.
                showEpisodeSheet(
                    episodes = sheet.episodes,
                    selectedEpisodeId = sheet.episodeId,
                    historyEpisodeId = sheet.episodeId,
                    onOpen = remember(it, onSelect) { FilterChangeHandler(onSelect, it, 8) },
                )
            }
            3 -> {
                val it = first as CoroutineScope
                val it2 = second as Context
                val it3 = third as MutableState<String>
                // The action is remembered against the scope, context and text state, so
                // recomposition reuses it until one of them changes.
                val clearCache = remember(it, it2, it3) { ClearCacheAction(it, it2, it3, 0) }
                mineSectionHeader(
                    "\u7f13\u5b58\u6e05\u7406",
                    3,
                    "\u4e00\u952e\u6e05\u7406",
                    clearCache,
                )
                settingsCard {
                    CacheManageCard(it, it2, it3)
                }
            }
            else -> {
                val config = first as VipConfigDto
                val it = second as LocalAccountState
                val ctx = third as Context
                // The second argument is 1 when invites are enabled and 0 otherwise.
                mineSectionHeader(
                    "\u9080\u8bf7\u5956\u52b1",
                    if (config.inviteEnabled) 1 else 0,
                )
                settingsCard {
                    InviteCardContent(it, config, ctx)
                }
            }
        }
    }
}
