/*
 * Holds an action number and two untyped arguments. On each call it casts the arguments to the
 * types the selected branch needs and runs that branch, so a caller passing the wrong types gets a
 * ClassCastException at call time, not at construction. The roles of arg1 and arg2 differ by
 * branch; often one is a callback and the other supplies the value handed to it. Most branches
 * return Unit, branch 12 returns a Boolean, and branches 17 to 20 return the result of the call
 * they make.
 */
package app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.ImageDecoder
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import com.brivivex.shop.jy.data.remote.AdConfigDto
import app.ai.deblur.AiDeblurShaderProgram
import kotlin.jvm.internal.Ref
import okio.buffer

// Runs one of several small UI actions, selected by actionId.
class UiActionInvoker(
    val actionId: Int,
    val arg1: Any?,
    val arg2: Any?
) : () -> Any? {
    /**
     * Any actionId outside 0 to 19, negatives included, falls through to the image-decoding
     * branch.
     */
    override operator fun invoke(): Any? = when (actionId) {
        0 -> invokeUiAction0()
        1 -> invokeUiAction1()
        2 -> invokeUiAction2()
        3 -> invokeUiAction3()
        4 -> invokeUiAction4()
        5 -> invokeUiAction5()
        6 -> invokeUiAction6()
        7 -> invokeUiAction7()
        8 -> invokeUiAction8()
        9 -> invokeUiAction9()
        10 -> invokeUiAction10()
        11 -> invokeUiAction11()
        12 -> invokeUiAction12()
        13 -> invokeUiAction13()
        14 -> invokeUiAction14()
        15 -> invokeUiAction15()
        16 -> invokeUiAction16()
        17 -> invokeUiAction17()
        18 -> invokeUiAction18()
        19 -> invokeUiAction19()
        else -> invokeUiAction20()
    }

    private fun invokeUiAction0(): Any? {
        val ad = arg2 as AdConfigDto
        // Clamps the coupon length to 1 to 1440 minutes. A value of 0 becomes 1 minute, so the
        // coupon ends 60,000 ms from now. A value of 5000 becomes 1440, ending 86,400,000 ms from
        // now.
        val minutes = ad.rewardedPreplay.couponMinutes.coerceIn(1, 24 * 60).toLong()
        val context = arg1 as Context
        // Writing the end time and removing the dismiss and episode-count keys happen in one edit,
        // which apply() writes asynchronously.
        context.getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE)
            .edit()
            .putLong("rewarded_coupon_until", System.currentTimeMillis() + minutes * 60_000L)
            .remove("rewarded_prompt_dismiss_until")
            .remove("rewarded_next_episode_count")
            .apply()
        return Unit
    }

    private fun invokeUiAction1(): Any? {
        val setState = arg2 as MutableState<Set<Int>>
        // A select-all toggle decided by size alone. With 5 items in arg1, a current set of 5
        // becomes empty, while a set of 3 becomes the full set.
        setState.value = if (setState.value.size == (arg1 as Set<Int>).size) emptySet() else arg1
        return Unit
    }

    private fun invokeUiAction2(): Any? {
        val key = (arg2 as ActionPayload).key
        (arg1 as (String) -> Unit)(key)
        return Unit
    }

    private fun invokeUiAction3(): Any? {
        val items = arg1 as ArrayList<Any?>
        val callback = arg2 as (Any?) -> Unit
        // Calls the callback once per item, in list order; an empty list triggers no calls.
        items.forEach { item -> callback(item) }
        return Unit
    }

    private fun invokeUiAction4(): Any? {
        val tasks = (arg1 as OfflineCacheAnimeGroup).tasks
        val onPlay = arg2 as (Any?) -> Unit
        tasks.forEach { onPlay(it) }
        return Unit
    }

    private fun invokeUiAction5(): Any? {
        val summary = (arg2 as MutableState<FeedState>).value
        val content = CommunityContent(summary.anime, summary.episodeId, summary.episodeTitle)
        (arg1 as (CommunityContent) -> Unit)(content)
        return Unit
    }

    private fun invokeUiAction6(): Any? {
        val type = (arg2 as ItemHolder).type
        (arg1 as (Any?) -> Unit)(type)
        return Unit
    }

    private fun invokeUiAction7(): Any? {
        val uri = arg2 as Uri
        (arg1 as (Uri) -> Unit)(uri)
        return Unit
    }

    private fun invokeUiAction8(): Any? {
        val context = arg1 as Context
        ComposeScreens.shareText(context, arg2 as AnimeInfo, "")
        return Unit
    }

    private fun invokeUiAction9(): Any? {
        val anime = arg2 as AnimeInfo
        (arg1 as RecordStore).toggleFavorite(anime)
        return Unit
    }

    private fun invokeUiAction10(): Any? {
        val deviceIds = arg1 as List<*>
        val isTextInput = arg2 as MutableState<Boolean>
        // Only ever turns the flag on; an empty list leaves it as it was instead of clearing it.
        if (deviceIds.isNotEmpty()) {
            isTextInput.value = true
        }
        return Unit
    }

    private fun invokeUiAction11(): Any? {
        val state = arg1 as SearchState
        state.reset()
        (arg2 as MutableState<Boolean>).value = false
        return Unit
    }

    private fun invokeUiAction12(): Any? {
        val gridState = arg1 as LazyListState
        val layoutInfo = gridState.layoutInfo
        val visibleItems = layoutInfo.visibleItemsInfo
        val canLoadMore = (arg2 as MutableState<Boolean>).value
        // True only near the end of a long enough list. With 20 items, the last visible index must
        // be at least 17. With 8 or fewer items it is never true, and it is also false when
        // nothing is visible or loading more is off.
        return canLoadMore &&
            visibleItems.isNotEmpty() &&
            layoutInfo.totalItemsCount > 8 &&
            visibleItems.last().index >= layoutInfo.totalItemsCount - 3
    }

    private fun invokeUiAction13(): Any? {
        val context = arg1 as Context
        val code = arg2 as String
        // If no clipboard service is returned, the copy is skipped but the toast is still shown.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("看番邀请码", code))
        Toast.makeText(context, "邀请码已复制", Toast.LENGTH_SHORT).show()
        return Unit
    }

    private fun invokeUiAction14(): Any? {
        // Passes the flag's value as it stands when the action runs, not when the invoker was
        // built.
        val persistentNotice = (arg2 as Ref.BooleanRef).element
        (arg1 as (Boolean) -> Unit)(persistentNotice)
        return Unit
    }

    private fun invokeUiAction15(): Any? {
        val activeNoticeId = (arg2 as Ref.BooleanRef).element
        (arg1 as BooleanCallback)(activeNoticeId)
        return Unit
    }

    private fun invokeUiAction16(): Any? {
        val inferenceRunner = arg1 as AiDeblurShaderProgram
        val frame = arg2 as ByteArray
        try {
            // Inference is skipped once the runner is released. runCatching catches any Throwable,
            // so an inference error does not propagate from here.
            if (!inferenceRunner.released.get()) {
                runCatching { inferenceRunner.runInference(frame) }
                    .onFailure { error ->
                        if (!inferenceRunner.released.get()) {
                            inferenceRunner.consecutiveSlowRuns += 1
                            Log.w("NFM_QUALITY", "AI realtime inference failed: ${error.message}")
                            if (inferenceRunner.consecutiveSlowRuns >= 5) inferenceRunner.disabled = true
                        }
                    }
            }
        } finally {
            // Cleared on every path, including when the runner was already released or inference
            // failed.
            inferenceRunner.readbackInFlight.set(false)
        }
        return Unit
    }

    private fun invokeUiAction17(): Any? {
        val composer = arg1 as ComposerImpl
        val scope = arg2 as MovableContentStateReference
        // Returns the call's result directly, as branches 18 and 19 also do.
        return ComposerImpl.a(composer, scope)
    }

    private fun invokeUiAction18(): Any? {
        val frameClocks = arg1 as MutableScatterSet<Any>
        val composition = arg2 as ControlledComposition
        return Recomposer.d(frameClocks, composition)
    }

    private fun invokeUiAction19(): Any? {
        val error = arg1 as CompositionErrorContextImpl
        val exception = arg2
        return CompositionErrorContextImpl.a(error, exception)
    }

    private fun invokeUiAction20(): Any? {
        val imageState = arg2 as Ref.BooleanRef
        // Whatever ImageDecoder this ref holds once decoding ends, normally or by exception, is
        // closed in the finally block.
        val info = Ref.ObjectRef<ImageDecoder?>()
        val sourceSpec = arg1 as w.y_2
        var source: w.z_2 = sourceSpec.a
        val source2 = source.d()
        // Wrap the source when its header matches one of the two known signatures
        if (source2.rangeEquals(0L, w.q.b) || source2.rangeEquals(0L, w.q.a)) {
            val buffered = w.p(source.d()).buffer()
            val context = sourceSpec.b.context
            source = w.C_2(buffered, w.A_2(context, 1), null)
        }
        // The source, whether original or rewrapped, is closed after decoding even when
        // decodeDrawable throws.
        return try {
            ImageDecoder.decodeDrawable(sourceSpec.b(source), w.w_2(info, sourceSpec, imageState))
        } finally {
            info.element?.close()
            source.close()
        }
    }
}
