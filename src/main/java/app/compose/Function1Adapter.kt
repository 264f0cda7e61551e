/*
 * Packs many unrelated one-argument callbacks into one Function1 class that switches on an integer
 * kind. Each branch casts the captured first and second values and the argument p1 to the types it
 * expects, so a kind paired with the wrong objects throws ClassCastException. Some branches build
 * string keys from card lists, some update MutableState values and then notify callbacks, and the
 * rest pass their values to helpers in other classes. Any kind not matched, including negative
 * values, removes the captured Runnable from the holder's handler.
 */
package app.compose

import app.android.CallbackHolder
import app.dispatch.SerialCodec
import app.ui.screens.AnimeCardUi
import app.ui.screens.AppScreens
import app.ui.screens.CommentPostHandler
import app.ui.screens.MorePageState
import app.ui.screens.ScreenState
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.saveable.serialization.a
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.savedstate.serialization.SavedStateConfiguration
import com.brivivex.shop.jy.data.remote.FeedPostDto
import android.content.Context

/**
 * The meaning of first and second depends only on kind; the constructor does not check them.
 */
class Function1Adapter(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (first as CommunityScreen).unlock(null)
            Unit
        }
        1 -> {
            // Looks for notice_url annotations in the range from this offset to itself; the first
            // match's item goes to the callback, and if there is no match nothing is called.
            val it = p1 as Int
            (first as AnnotatedString).getStringAnnotations("notice_url", it, it)
                .firstOrNull()?.item?.let { url ->
                    (second as Function1<String, Unit>).invoke(url)
                }
            Unit
        }
        2 -> {
            val index = p1 as Int
            (second as List<AnimeCardUi>).let { cards -> "filter_" + (first as String) + "_" + cards[(index * 3)].id }
        }
        3 -> {
            val index = p1 as Int
            (first as MorePageState).let { state ->
                "more_" + state.id + "_" + state.title + "_" + (second as List<AnimeCardUi>)[(index * 3)].id
            }
        }
        4 -> {
            val index = p1 as Int
            "search_" + (second as MutableState<String>).value + "_" + (first as List<AnimeCardUi>)[(index * 3)].id
        }
        5 -> {
            // Drops the post with this id from every feed's posts list, then clears the captured
            // state to null.
            val id = p1 as Long
            (first as ScreenState).feeds.let { list ->
                list.forEach { feed ->
                    feed.posts.value = (feed.posts.value as List<FeedPostDto>).filter { post -> post.id != id }
                }
                (second as MutableState<Any?>).value = null
            }
            Unit
        }
        6 -> {
            val entry = p1 as String
            val state = second as MutableState<List<String>>
            (state.value as List<String>).filter { it != entry }.let { updated ->
                state.value = updated
                AppScreens.saveSearchHistory(first as Context, state.value)
            }
            Unit
        }
        7 -> {
            val text = p1 as String
            (second as MutableState<Boolean>).value = false
            (first as CommentPostHandler).invoke(text, null)
            Unit
        }
        8 -> {
            val text = p1 as String
            (second as MutableState<Boolean>).value = false
            (first as Function2<String, Any?, Any?>).invoke(text, null)
            Unit
        }
        // Kinds 9 to 16 pass first, second and p1 unchanged to helpers elsewhere and return
        // whatever those helpers return.
        9 -> Recomposer.c(first as Recomposer, second as Throwable?, p1 as Throwable?)
        10 -> Recomposer.b(first as ControlledComposition, second as MutableScatterSet<Any>?, p1)
        11 -> Operations.a(first as Operations, second as String, p1)
        12 -> `SnapshotStateList$Companion$CREATOR$1`.a(first as android.os.Parcel, second as ClassLoader?, p1 as Int)
        13 -> FontFamilyResolverImpl.a(first as FontFamilyResolverImpl, second as TypefaceRequest, p1 as Function1<Any, Unit>)
        14 -> TypefaceRequestCache.a(first as TypefaceRequestCache, second as TypefaceRequest, p1 as TypefaceResult)
        15 -> EditProcessor.a(first as EditCommand, second as EditProcessor, p1 as EditCommand)
        16 -> a(first as SerialCodec, second as SavedStateConfiguration, p1 as android.os.Bundle)
        else -> {
            (first as CallbackHolder).handler.removeCallbacks(second as Runnable)
            Unit
        }
    }
}
