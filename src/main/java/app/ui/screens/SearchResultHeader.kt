/*
 * Draws the fixed "搜索结果" header as a lazy-list item: full width, white background, bold 15sp text
 * in accentColor, with 10dp horizontal padding.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * As an object, it holds no state, so one instance can serve every list that shows this header.
 */
internal object SearchResultHeader : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) { Text("搜索结果", Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 10.dp), color = accentColor, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
}
