/*
 * Holds the display data for one quick action: its kind, icon, title, subtitle and tint.
 */
package app.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class QuickActionItem(
    val type: ActionKind,
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val tint: Color
)
