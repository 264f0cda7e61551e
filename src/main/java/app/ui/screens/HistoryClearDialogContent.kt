/*
 * Draws the body of a confirm dialog for clearing watch history: a warning icon, a title, a note
 * that the clear is permanent, and two action rows. The rows only forward taps to onConfirm and
 * onCancel, so clearing and closing the dialog are left to the caller.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun HistoryClearDialogContent(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Clipping before background makes the white fill follow the 16dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Inside the 38dp circle the 8dp padding on each side leaves a 22dp glyph, drawn over a
        // faint tint of accentColor.
        Icon(
            imageVector = Icons.Filled.ErrorOutline,
            contentDescription = null,
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(accentColor.copy(alpha = 0.09f))
                .padding(8.dp),
            tint = accentColor
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = "清空观看历史？",
            color = titleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(6.dp))
        // The extra 8dp horizontal padding keeps the wrapped explanation lines narrower than the
        // card content.
        Text(
            text = "清空后会移除本机全部观看记录，并影响继续播放入口。该操作无法恢复。",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = subtitleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 17.sp
        )
        Spacer(Modifier.height(14.dp))
        // The destructive choice uses accentColor so it stands apart from the cancel row in
        // subtitleColor.
        commentActionRow("清空", accentColor) { onConfirm() }
        Spacer(Modifier.height(6.dp))
        commentActionRow("取消", subtitleColor) { onCancel() }
    }
}
