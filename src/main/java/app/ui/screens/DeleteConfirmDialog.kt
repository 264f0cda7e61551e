/*
 * Draws a rounded white panel with a centered bold title, a fixed warning line and two stacked
 * action rows, delete above cancel, each row passing its tap to the matching callback.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
@Composable
fun DeleteConfirmDialog(title: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
    // The corner helper sits before background in the chain, so the white fill follows its shape,
    // and padding comes after, inside the fill.
    Column(
        modifier = roundedCorners(Modifier.fillMaxWidth(), 14)
            .background(Color.White)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 8.dp),
            color = titleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The warning text is fixed and does not depend on title.
        Text(
            text = "删除后将从列表和服务器记录中移除，无法恢复。",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = subtitleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Delete takes the accent color and cancel the subtitle color; nothing here hides the
        // dialog, so closing it is left to the callbacks.
        commentActionRow(text = "删除", color = accentColor, onClick = onConfirm)
        Spacer(modifier = Modifier.height(6.dp))
        commentActionRow(text = "取消", color = subtitleColor, onClick = onCancel)
    }
}
