/*
 * Lays out a search field's decoration as a padded row. The row holds a search icon, the field
 * with its placeholder in the weighted middle slot, and a clear icon that calls onClear when
 * tapped. The placeholder and the clear icon both depend on whether the current field text is
 * blank.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SearchFieldDecorator(
    val fieldValue: TextFieldValue,
    val onClear: () -> Unit,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Filled.Search, contentDescription = null,
                modifier = Modifier.size(18.dp), tint = subtitleColor,
            )
            Spacer(Modifier.width(7.dp))
            // weight(1f) gives this Box the width left over after the icons and spacers, which
            // keeps the clear icon pinned at the end.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // The placeholder and the clear icon use opposite results of the same isBlank
                // check, so only one of them shows at a time.
                if (fieldValue.text.isBlank()) {
                    Text(
                        "搜索番剧、电影", color = subtitleColor, fontSize = 13.sp,
                    )
                }
                // Drawn after the placeholder so the editable text layers over it.
                innerTextField()
            }
            // Whitespace-only text counts as blank, so it hides this icon and its spacer just as
            // empty text does.
            if (!fieldValue.text.isBlank()) {
                Spacer(Modifier.width(7.dp))
                // clickable comes before padding, so the tap area covers the full 18dp while the
                // glyph is inset by 2dp.
                Icon(
                    Icons.Filled.Close, contentDescription = "清除",
                    modifier = Modifier.size(18.dp).clickable(onClick = onClear).padding(2.dp),
                    tint = subtitleColor,
                )
            }
        }
    }
}
