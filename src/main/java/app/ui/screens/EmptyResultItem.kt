/*
 * Shows one full-width, centered line saying no matching films were found, in the subtitle color
 * at 13 sp. The 72 dp vertical padding gives the empty result visible height.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object EmptyResultItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            text = "没有找到匹配的影片",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 72.dp),
            color = subtitleColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
