@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.ui.graphics.Color

// Java can't call a constructor that takes value classes: this builds an AnimeCardUi from the
// packed Color values that Java's ColorKt.Color(long) gives.
fun animeCardUi(id: Int, title: String, subtitle: String, posterText: String, updateText: String, scoreText: String, rank: Int, colorStart: Long, colorEnd: Long, imageUrl: String, imageRes: Int?, hits: Int): AnimeCardUi =
    AnimeCardUi(id, title, subtitle, posterText, updateText, scoreText, rank, Color(colorStart.toULong()), Color(colorEnd.toULong()), imageUrl, imageRes, hits)
