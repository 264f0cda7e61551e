/*
 * Packs one of several deferred actions into a single no-argument function, picked by an integer
 * kind, with two untyped values that each branch casts to the types it expects, so a mismatched
 * pair throws ClassCastException. Kinds 0 and 2 forward a comment or danmaku to a handler only
 * when it qualifies. Kinds 1 and 3 record a comment or post id in a state. Kinds 4 to 6 pass a
 * value straight to a callback. Any other kind runs a loop of calls and reports close codes to a
 * listener in finally.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.AccountCommentDto
import com.brivivex.shop.jy.data.remote.AccountDanmakuDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import java.io.IOException

class CallbackRunner(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    // Takes the two values in swapped order; the flag only selects this overload.
    constructor(kind: Int, second: Any?, swapped: Boolean, first: Any?) : this(kind, first, second)

    override fun invoke() {
        when (kind) {
            0 -> {
                val comment = first as AccountCommentDto
                // A comment whose source is a feed is forwarded even without an anime; any other
                // comment is dropped unless its anime id is positive.
                if (comment.sourceType == "feed" || comment.anime.id > 0) {
                    @Suppress("UNCHECKED_CAST")
                    (second as (AccountCommentDto) -> Unit)(comment)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (second as MutableState<Long?>)
                // Only the first run stores an id; once the state holds one, later runs leave it
                // unchanged until it is set back to null.
                if (second.value == null) {
                    second.value = (first as AccountCommentDto).comment.id
                }
            }
            2 -> {
                val danmaku = first as AccountDanmakuDto
                if (danmaku.anime.id > 0) {
                    @Suppress("UNCHECKED_CAST")
                    (second as (AccountDanmakuDto) -> Unit)(danmaku)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (second as MutableState<Long?>)
                if (second.value == null) {
                    second.value = (first as FeedPostDto).id
                }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (second as (EpisodeDto) -> Unit)(first as EpisodeDto)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                (second as (AnimeCardUi) -> Unit)(first as AnimeCardUi)
            }
            6 -> {
                val animeId = (first as EpisodeGroup).animeId
                @Suppress("UNCHECKED_CAST")
                (second as (Int?) -> Unit)(animeId)
            }
            else -> {
                val listener = second as U1.p
                val http2 = first as U1.t
                // Close codes: 1/9 after a clean read loop, 2/2 on an I/O error, 3/3 on anything else.
                var connectionCode = 3
                var streamCode = 3
                var failure: IOException? = null
                try {
                    // A false result on the first call becomes an IOException, so it takes the
                    // same 2/2 path as an I/O error.
                    if (!http2.a(true, this)) throw IOException("Required SETTINGS preface not received")
                    // The call repeats with false until it returns false; the empty body means all
                    // the work happens inside the call.
                    while (http2.a(false, this)) {
                    }
                    connectionCode = 1
                    streamCode = 9
                } catch (e: IOException) {
                    connectionCode = 2
                    streamCode = 2
                    failure = e
                } finally {
                    // Runs on every exit; failure stays null unless an IOException was caught, and
                    // other exceptions still propagate after this block.
                    listener.a(connectionCode, streamCode, failure)
                    N1.c_2.c(http2)
                }
            }
        }
    }
}
