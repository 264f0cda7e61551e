/*
 * Acts as a one-argument callback whose behaviour is picked by variant. Variants 0 and 1 add rows
 * to a LazyListScope: a channel's three-column card grid and a ranking list. Variant 2 takes a
 * Boolean, then enters the player, and higher variants run the password or nickname updates. Every
 * constructor slot is loosely typed and cast inside its branch, so callers must pass the types
 * each variant expects or the cast throws.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivivex.shop.jy.data.remote.AdConfigDto

private class LazyListBuilder(
    private val variant: Int,
    private val payload: Any,
    private val extra: Any,
    private val callback: Any,
    private val loading: androidx.compose.runtime.MutableState<*>,
    private val errorState: androidx.compose.runtime.MutableState<*>,
    private val pageState: androidx.compose.runtime.MutableState<*>,
    private val moreState: androidx.compose.runtime.MutableState<*>,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(root: Any?) {
        when (variant) {
            // In grid mode, payload is the card list, extra the MorePageState and callback opens a
            // card. The loading flag marks the first load, errorState holds an error message or
            // null, pageState flags appending and moreState flags the end.
            0 -> {
                val list = root as LazyListScope
                val isAppending = loading.value as Boolean
                val safeItems = payload as List<AnimeCardUi>
                // The spinner and error rows are independent checks, so both can show at once on
                // an empty list. Once any card exists, neither is drawn.
                if (isAppending && safeItems.isEmpty()) {
                    list.item("more_initial_loading") {
                        Box(Modifier.fillMaxWidth().padding(vertical = 28.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                        }
                    }
                }
                if ((errorState.value as String?) != null && safeItems.isEmpty()) {
                    list.item("more_error") {
                        Text("加载失败", color = Color.White, modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), textAlign = TextAlign.Center)
                    }
                }
                val channel = extra as MorePageState
                // Row count rounds up: 7 cards give (7 + 2) / 3 = 3 rows. Each row is keyed by its
                // first card's id, so keys stay unique only while ids do.
                val openAnime = callback as (AnimeCardUi) -> Unit
                // Three cards per row.
                list.items(
                    count = (safeItems.size + 2) / 3,
                    key = { row -> "more_${channel.channelIndex}_${safeItems[row * 3].id}" },
                    contentType = { "anime_row" },
                ) { row ->
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (column in 0 until 3) {
                            Box(Modifier.weight(1f)) {
                                // getOrNull leaves the trailing slots of a short last row empty,
                                // while their weighted boxes still hold each card to a third of
                                // the width.
                                val anime = safeItems.getOrNull(row * 3 + column)
                                if (anime != null) {
                                    RectBanner(
                                        title = anime.title,
                                        subtitle = anime.rating,
                                        imageUrl = anime.image_url,
                                        footer = { footerModifier -> AnimeCardFooter(footerModifier, anime.tags, anime.plays) },
                                        onClick = { openAnime(anime) },
                                    )
                                }
                            }
                        }
                    }
                }
                // The footer is always appended after the grid, even when the list is empty, and
                // receives the current item count.
                list.item("more_load_${channel.channelIndex}", contentType = "load_more") {
                    LoadMoreFooter(
                        isAppending = pageState.value as Boolean,
                        isEnd = moreState.value as Boolean,
                        itemCount = safeItems.size,
                    )
                }
            }
            // Ranking mode fills the slots differently: errorState holds the card list, pageState
            // the error message and moreState the appending flag. Payload is a MutableState
            // holding the end flag.
            1 -> {
                val list = root as LazyListScope
                val isAppending = loading.value as Boolean
                // Unlike the grid, the spinner, the error and the list are exclusive. The spinner
                // wins over the error, and the list with its footer shows only when neither
                // applies.
                if (isAppending && (errorState.value as List<AnimeCardUi>).isEmpty()) {
                    list.item("more_rank_loading") {
                        Box(Modifier.fillMaxWidth().padding(vertical = 28.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                        }
                    }
                } else if ((pageState.value as String?) != null && (errorState.value as List<AnimeCardUi>).isEmpty()) {
                    list.item("more_rank_error") {
                        Text("加载失败", color = Color.White, modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), textAlign = TextAlign.Center)
                    }
                } else {
                    val rankItems = errorState.value as List<AnimeCardUi>
                    val channel = extra as MorePageState
                    // Cards with a blank id are keyed by position instead, so the sixth card in
                    // channel 2 becomes more_rank_2_5. Clicking such a card does nothing.
                    list.itemsIndexed(
                        rankItems,
                        key = { index, anime -> "more_rank_${channel.channelIndex}_${if (anime.id.isBlank()) index else anime.id}" },
                        contentType = { _, _ -> "anime_card" },
                    ) { _, anime ->
                        val openAnime = callback as (AnimeCardUi) -> Unit
                        RectBanner(
                            title = anime.title,
                            subtitle = anime.rating,
                            imageUrl = anime.image_url,
                            footer = { footerModifier -> AnimeCardFooter(footerModifier, anime.tags, anime.plays) },
                            onClick = {
                                if (anime.id.isNotBlank()) {
                                    openAnime(anime)
                                }
                            },
                        )
                    }
                    list.item("more_rank_footer") {
                        LoadMoreFooter(
                            isAppending = moreState.value as Boolean,
                            isEnd = (payload as MutableState<*>).value as Boolean,
                            itemCount = (errorState.value as List<AnimeCardUi>).size,
                        )
                    }
                }
            }
            // Root is a Boolean here. When it is false, depositCode runs first with the context
            // and ad config, and the player is entered in either case with the four states.
            2 -> {
                val granted = root as Boolean
                if (!granted) depositCode(payload as Context, extra as AdConfigDto)
                (callback as RewardedPreplayTarget).enterPlayer(loading, errorState, pageState, moreState)
            }
            // Hands changePassword the payload as a three-string callback, the four states, the
            // extra state, and the callback as the completion action.
            3 -> {
                changePassword(
                    payload as (String, String, String) -> Unit,
                    loading,
                    errorState,
                    pageState,
                    moreState,
                    extra as MutableState<*>,
                    callback as () -> Unit,
                )
            }
            else -> {
                // Any variant other than 0 to 3 reaches this branch and calls syncNickname with
                // payload as its String argument.
                syncNickname(
                    payload as String,
                    extra as (String, String, String) -> Unit,
                    loading,
                    errorState,
                    pageState,
                    moreState,
                    callback as () -> Unit,
                )
            }
        }
    }
}
