package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The list items that take no arguments, made once and shared (the status items of the filter browser). */
object ComposableLambdas {
    /** The filter results' first page is loading. */
    val lambda07: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(vertical = 72.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = accentColor)
        }
    }

    /** The filter results failed to load. */
    val lambda08: @Composable LazyItemScope.() -> Unit = { with(EmptyFilterMessage) { Message() } }

    /** No anime matches the filters. */
    val lambda09: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "没有符合条件的影片",
            modifier = Modifier.fillMaxWidth().padding(vertical = 72.dp),
            color = subtitleColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}
