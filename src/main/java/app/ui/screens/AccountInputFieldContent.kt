/*
 * Draws the decoration box of an account input field: a rounded, light-filled row holding a
 * leading icon, the text area and an optional trailing icon. The caller's innerTextField sits in
 * the weighted middle Box, with helpText laid under it while value is empty.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * invoke takes the innerTextField composable, so an instance can serve as a decoration-box lambda
 * for a text field.
 */
private class AccountInputFieldContent(
    private val trailingIcon: (@Composable () -> Unit)?,
    private val leadingIcon: ImageVector,
    private val helpText: String,
    private val value: String,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The end padding shrinks from 14.dp to 6.dp when a trailing icon is present, leaving that
        // icon closer to the edge.
        Row(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(15.dp)).background(Color(0xFFF7F8FB))
                .padding(start = 14.dp, end = if (trailingIcon != null) 6.dp else 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(imageVector = leadingIcon, contentDescription = null, tint = Hint, modifier = Modifier.size(19.dp))
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the text area all the width left after the leading icon, the
            // spacers and the trailing icon.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // helpText is drawn in the hint colour on one ellipsized line only while value is
                // empty.
                if (value.isEmpty()) {
                    Text(
                        text = helpText,
                        color = Hint,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // This is called after the hint, so the Box draws the editable text on top of it
                // at the same start alignment.
                innerTextField()
            }
            if (trailingIcon != null) {
                Spacer(modifier = Modifier.width(4.dp))
                trailingIcon()
            }
        }
    }
}
