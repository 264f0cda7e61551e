/*
 * Holds one tab's label with its selected and normal icons.
 */
package app.ui.screens

internal data class AppTab(val label: String, val selectedIcon: androidx.compose.ui.graphics.vector.ImageVector, val icon: androidx.compose.ui.graphics.vector.ImageVector)
