/*
 * Draws a 36dp circular click target with a centered 20dp outlined notification icon tinted with
 * titleColor. The click handler is fixed when the object is built, and the content is drawn by
 * invoking the object with a BoxScope.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class BadgedBoxContent2(
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Clipping to CircleShape comes before background and clickable, so the fill and the press
        // ripple follow the circle rather than the square bounds.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(Color.Transparent)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Outlined.Notifications,
                contentDescription = "\u6d88\u606f",
                modifier = Modifier.size(20.dp),
                tint = titleColor,
            )
        }
    }
}
