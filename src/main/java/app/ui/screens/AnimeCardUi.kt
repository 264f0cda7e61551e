/*
 * Holds display-ready data for one anime card: preformatted texts, a rank, two colors, and
 * optional image and hit-count fields.
 */
package app.ui.screens

import androidx.compose.ui.graphics.Color

data class AnimeCardUi(
    val id: Int,
    val title: String,
    val subtitle: String,
    val posterText: String,
    val updateText: String,
    val scoreText: String,
    val rank: Int,
    val colorStart: Color,
    val colorEnd: Color,
    val imageUrl: String = "",
    val imageRes: Int? = null,
    val hits: Int = 0,
)
