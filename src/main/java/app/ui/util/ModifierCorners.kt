package app.ui.util

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** Clips to a rounded rectangle whose corners have a radius of [radiusDp] dp. */
fun Modifier.withCornerRadius(radiusDp: Int): Modifier = clip(RoundedCornerShape(radiusDp.dp))
