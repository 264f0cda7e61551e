/*
 * Factory function that creates a Compose state seeded with nearestPlaybackSpeed of the stored
 * value.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private class FloatStateFactory(private val value: Float) : () -> MutableState<Float?> {
    override fun invoke(): MutableState<Float?> {
        return mutableStateOf(nearestPlaybackSpeed(value))
    }
}
