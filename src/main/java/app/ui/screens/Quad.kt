/*
 * Groups one required text, two optional texts and an optional vector image.
 */
package app.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class Quad(
    val first: String,
    val second: String?,
    val third: String?,
    val fourth: ImageVector?
)
