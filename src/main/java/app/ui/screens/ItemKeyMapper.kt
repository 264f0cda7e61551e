/*
 * Maps a list item to a key or a derived value, with the behaviour chosen by the type code fixed
 * at construction. invoke switches on type. Codes 0, 2, 5 and 6 return constant strings and ignore
 * the argument. Several codes cast the argument and return its id. The remaining codes call a
 * library function on the argument.
 */
package app.ui.screens

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.snapshots.GlobalSnapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedStringKt
import androidx.compose.ui.text.MultiParagraphKt
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.SaversKt
import com.brivivex.shop.jy.data.remote.AccountCommentDto
import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.DanmakuDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import com.brivivex.shop.jy.data.remote.FeedPostDto

class ItemKeyMapper(val type: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        return when (type) {
            0 -> "account_notification"
            // Each cast throws ClassCastException if the list passes an item of a different type.
            1 -> (o as DiagnosticItem).id
            2 -> "diagnostic_item"
            3 -> (o as FeedPostDto).id
            4 -> {
                // The key joins the comment id with createdAt, so id 42 with createdAt 1700 gives
                // comment_42_1700.
                val dto = o as AccountCommentDto
                "comment_${dto.comment.id}_${dto.comment.createdAt}"
            }
            5 -> "account_comment"
            6 -> "waterfall_row"
            7 -> (o as EpisodeDto).id
            8 -> (o as CommentDto).id
            // Returns Unit whatever the argument is.
            9 -> Unit
            10 -> (o as EpisodeDto).id
            // Shows the layout as a side effect; the result is the Unit from setVisibility.
            11 -> (o as FrameLayout).setVisibility(View.VISIBLE)
            // Returns a Boolean that is true for negative danmaku ids.
            12 -> (o as DanmakuDto).id < 0L
            13 -> (o as DanmakuDto).id
            // Cases 14 through 28 pass the argument to the library function named in each case and
            // return its result.
            14 -> SystemBarStyle.b(o as Resources)
            15 -> SystemBarStyle.c(o as Resources)
            16 -> SystemBarStyle.a(o as Resources)
            17 -> GlobalSnapshot.a(o)
            18 -> SnapshotKt.d(o as SnapshotIdSet)
            19 -> AnnotatedStringKt.c(o as AnnotatedString.Annotation<*>)
            20 -> MultiParagraphKt.a(o as ParagraphInfo)
            21 -> SaversKt.y(o)
            22 -> SaversKt.F(o)
            23 -> SaversKt.v(o)
            24 -> SaversKt.o(o)
            25 -> SaversKt.m(o)
            26 -> SaversKt.N(o)
            27 -> SaversKt.d(o)
            // Any type code outside 0 to 28 lands in this branch.
            28 -> SaversKt.M(o)
            else -> SaversKt.i(o)
        }
    }
}
