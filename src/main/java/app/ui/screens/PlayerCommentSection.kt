/*
 * Renders the player screen's comment header as a lazy list item. It shows a title with the total
 * count, hot and new sort chips, an optional highlighted reply card, a prompt bar that either
 * opens a posting dialog or asks for login, and an inline error line. Dialog visibility is local
 * remembered state, while sorting, login and posting are all delegated to the caller's callbacks.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.PlayerCommentSection(
    comment: CommentListState,
    reply: CommentListItem?,
    user: LocalAccountState,
    placeholder: String,
    sortOrder: String,
    onSortChange: (String) -> Unit,
    onLogin: () -> Unit,
    onPost: (String, Int?) -> Unit
) {
    // Remembered across recompositions so the dialog stays open while the comment state updates.
    var dialog by remember { mutableStateOf(false) }
    Column(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalArrangement = Arrangement.Top) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            detailSectionTitle("评论")
            Spacer(Modifier.width(8.dp))
            Text(formatCount2(comment.total), color = subtitleColor, fontSize = 13.sp)
            Spacer(Modifier.weight(1f))
            // Chip selection is derived from sortOrder, and tapping only reports the key, so the
            // parent must update sortOrder for the highlight to move.
            CommentSortChip("热门", sortOrder == "hot") { onSortChange("hot") }
            Spacer(Modifier.width(8.dp))
            CommentSortChip("最新", sortOrder == "new") { onSortChange("new") }
        }
        Spacer(Modifier.height(12.dp))
        // Only a reply that is not a Comment gets highlighted; a null reply or a Comment shows
        // nothing here.
        reply?.takeUnless { it is Comment }?.let {
            highlightCard(it)
            Spacer(Modifier.height(12.dp))
        }
        // Signed-in users open the dialog by tapping, and others trigger onLogin; the hint text
        // below uses the same hasToken check.
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(backgroundColor)
                .clickable { if (user.hasToken()) dialog = true else onLogin() }
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier.size(30.dp).clip(CircleShape).background(accentColor.copy(alpha = 0.10f)),
                contentAlignment = Alignment.Center
            ) { Icon(Icons.Filled.ChatBubbleOutline, null, Modifier.size(16.dp), tint = accentColor) }
            Spacer(Modifier.width(10.dp))
            Text(
                if (user.hasToken()) "发一条友善的评论" else "登录后参与评论",
                color = subtitleColor,
                fontSize = 13.sp
            )
        }
        // The error line appears only when items are already loaded, so an error with an empty
        // list is not shown in this section.
        if (comment.errorMessage != null && comment.items.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            Text(comment.errorMessage, color = accentColor, fontSize = 12.sp)
        }
        Spacer(Modifier.height(16.dp))
    }
    if (dialog)
        // The submit lambda passes the text with a null Int to onPost and closes the dialog right
        // away, without waiting for the post to finish.
        commentInputDialog("发表评论", placeholder, comment.isPosting, { dialog = false }) {
            onPost(
                it,
                null
            ); dialog = false
        }
}
