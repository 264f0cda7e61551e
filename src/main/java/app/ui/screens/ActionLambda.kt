/*
 * Packs several unrelated callbacks into one function object. The kind fixed at construction picks
 * a branch in invoke, and the three untyped fields are cast back to whatever that branch expects.
 * The two secondary constructors fix kind and field order for the post-update and comment-reply
 * cases, while other kinds use the primary constructor. Every cast is unchecked, so a kind built
 * with fields of the wrong types fails with a ClassCastException only when invoked.
 */
package app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope

import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto

import kotlinx.coroutines.launch

// Shared callback; [kind] selects which action runs.
@Suppress("UNCHECKED_CAST")
internal class ActionLambda(
    private val kind: Int,
    private val handler: Any?,
    private val payload: Any?,
    private val state: Any?
) : (Any?) -> Any? {

    /**
     * Builds kind 4 with the arguments swapped: lastUpdated goes into payload and openedPost into
     * state, which is how branch 4 reads them.
     */
    constructor(
        feed: FeedViewModel,
        openedPost: MutableState<FeedPostDto?>,
        lastUpdated: MutableState<FeedPostDto?>
    ) : this(4, feed, lastUpdated, openedPost)

    /**
     * Builds kind 1 with the submit callback as handler, the base comment as payload and the reply
     * target as state.
     */
    constructor(
        comment: CommentDto,
        onSubmit: (CommentDto, String) -> Unit,
        replyTarget: MutableState<CommentDto?>
    ) : this(1, onSubmit, comment, replyTarget)

    override operator fun invoke(value: Any?): Any? {
        // Kinds 0 to 4 return Unit, while 5 to 8 and the fallback return what they compute; any
        // kind outside 0 to 8, negative ones included, reaches the fallback.
        return when (kind) {
            0 -> {
                // The shared state is cleared before the handler runs, so the handler already sees
                // it reset.
                val it = value as String
                (state as MutableState<Any?>).value = null
                (handler as (FeedCommentDto, String) -> Unit).invoke(payload as FeedCommentDto, it)
                Unit
            }
            1 -> {
                val it = value as String
                val target = state as MutableState<CommentDto?>
                // A pending reply target wins over the payload: with target B and payload A the
                // text goes against B, and with no target it goes against A.
                val comment = target.value ?: payload as CommentDto
                // The target is cleared before submitting, so it applies to one submission only.
                target.value = null
                (handler as (CommentDto, String) -> Unit).invoke(comment, it)
                Unit
            }
            2 -> {
                val tab = value as Int
                (payload as MutableIntState).intValue = tab
                // Tab 3 only records the selection. Any other tab with a non-blank query clears
                // the query and resets that tab's paging so it reloads from page 0.
                if (tab != 3) {
                    val query = state as MutableState<String>
                    if (!query.value.isBlank()) {
                        query.value = ""
                        // The tab number is used directly as an index into feed.tabs, so it must
                        // be in range there.
                        val tabState = (handler as FeedViewModel).tabs[tab]
                        tabState.setEndReached(false)
                        tabState.page.intValue = 0
                        tabState.needsReload.value = true
                    }
                }
                Unit
            }
            3 -> {
                val episodesToCache = value as List<*>
                val manager = handler as OfflineCacheManager
                val detail = payload as AnimeDetail
                // An empty list launches nothing, but the toast is still shown.
                if (episodesToCache.isNotEmpty()) {
                    // One timestamp is taken for the whole batch and handed to the task; the
                    // launch returns without waiting.
                    val now = System.currentTimeMillis()
                    manager.scope.launch(block = OfflineCacheTask(episodesToCache, manager, detail, now))
                }
                Toast.makeText(state as Context, "\u5df2\u52a0\u5165\u79bb\u7ebf\u7f13\u5b58", Toast.LENGTH_SHORT).show()
                Unit
            }
            4 -> {
                val updated = value as FeedPostDto
                val feed = handler as FeedViewModel
                // Each tab's list replaces any post whose id matches, so the same post stays in
                // step across all tabs.
                for (tabState in feed.tabs) {
                    val posts = tabState.posts
                    posts.value = posts.value.map { post -> if (post.id == updated.id) updated else post }
                }
                val opened = state as MutableState<FeedPostDto?>
                val current = opened.value
                // The opened post is swapped only if it is this same post; lastUpdated below is
                // set unconditionally.
                if (current != null && current.id == updated.id) {
                    opened.value = updated
                }
                (payload as MutableState<FeedPostDto?>).value = updated
                Unit
            }
            // Kinds 5 to 8 forward the stored fields and the argument to the helpers named here
            // and return their result.
            5 -> Transformations.a(
                handler as (Any?) -> Any?,
                payload as kotlin.jvm.internal.G_2,
                state as MediatorLiveData<Any?>,
                value
            )
            6 -> LifecycleEffectKt.o(
                handler as LifecycleOwner,
                payload as Lifecycle.Event,
                state as State<Any?>,
                value as DisposableEffectScope
            )
            7 -> LifecycleEffectKt.p(
                handler as LifecycleOwner,
                payload as LifecycleStartStopEffectScope,
                state as (Any?) -> Any?,
                value as DisposableEffectScope
            )
            8 -> LifecycleEffectKt.l(
                handler as LifecycleOwner,
                payload as LifecycleResumePauseEffectScope,
                state as (Any?) -> Any?,
                value as DisposableEffectScope
            )
            else -> {
                // A v.f_2 result is rebuilt around the handler painter. A v.e result whose inner c
                // is F.i uses the payload painter, or stays unchanged if that painter is null; any
                // other v.e uses the state painter. All other results pass through unchanged.
                var result = value as v.h_2
                if (result is v.f_2) {
                    result = v.f_2(handler as ColorPainter)
                } else if (result is v.e) {
                    val errorResult = result.b
                    if (errorResult.c is F.i) {
                        val painter = payload as ColorPainter?
                        if (painter != null) {
                            result = v.e(painter, errorResult)
                        }
                    } else {
                        result = v.e(state as ColorPainter, errorResult)
                    }
                }
                result
            }
        }
    }
}
