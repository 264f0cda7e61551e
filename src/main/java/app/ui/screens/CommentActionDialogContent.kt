/*
 * Renders the action sheet for a comment. The owner sees only a delete row, anyone else sees
 * reply, report and block rows, and both cases end with a cancel row. Each row simply hands its
 * click to the matching callback.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CommentActionDialogContent(
    isOwnComment: Boolean,
    onDelete: () -> Unit, onReport: () -> Unit, onBlock: () -> Unit, onCancel: () -> Unit, onReply: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color.White).padding(12.dp), Arrangement.Top, Alignment.Start
    ) {
        // The branches exclude each other, so own comments never offer reply, report or block. The
        // 6 dp spacers sit only between rows, which is why the cancel row brings its own leading
        // spacer.
        if (isOwnComment) commentActionRow("删除", accentColor, onDelete)
        else {
            commentActionRow("回复", titleColor, onReply); Spacer(Modifier.height(6.dp))
            commentActionRow("举报", titleColor, onReport); Spacer(Modifier.height(6.dp))
            commentActionRow("屏蔽", titleColor, onBlock)
        }
        Spacer(Modifier.height(6.dp)); commentActionRow("取消", subtitleColor, onCancel)
    }
}
