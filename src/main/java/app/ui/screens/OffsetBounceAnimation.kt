/*
 * Places an indicator at the offset from calculateIndicatorOffset and can then slide it upward
 * past its own height. Nothing happens until both measured sizes are above 1. Mode 2 only snaps to
 * the computed offset and shows it. Other modes snap, show, and, when animate is true, run a
 * linear tween to the upper target for the part of the duration not yet used.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun OffsetBounceAnimation(
    mode: Int,
    animatable: Animatable<Float, AnimationVector1D>,
    animate: Boolean,
    endValue: Long,
    startValue: Long,
    durationMillis: Long,
    widthState: MutableState<Int>,
    heightState: MutableState<Int>,
    visibleState: MutableState<Boolean>
) {
    // Returns before visibleState is touched, so its value is left unchanged while either size is
    // 1 or less.
    if (widthState.value <= 1 || heightState.value <= 1) return
    if (mode == 2) {
        animatable.snapTo(
            calculateIndicatorOffset(
                mode = mode,
                endValue = endValue,
                startValue = startValue,
                durationMillis = durationMillis,
                widthState = widthState,
                heightState = heightState
            )
        )
        visibleState.value = true
        return
    }
    // The target lies 24 beyond the full height above zero; for example, a height of 100 gives
    // -124f.
    val endValue2 = -heightState.value.toFloat() - 24f
    val calculateIndicatorOffset = calculateIndicatorOffset(
        mode = mode,
        endValue = endValue,
        startValue = startValue,
        durationMillis = durationMillis,
        widthState = widthState,
        heightState = heightState
    )
    animatable.snapTo(calculateIndicatorOffset)
    visibleState.value = true
    if (!animate) return
    // The divisor is at least 1, so a zero duration cannot divide by zero. For example, end 300,
    // start 0 and duration 1000 give 0.3, so the tween lasts 700 ms.
    val remainingFraction = ((endValue - startValue).toFloat() / durationMillis.coerceAtLeast(1L)).coerceIn(0f, 1f)
    animatable.animateTo(
        targetValue = endValue2,
        animationSpec = tween(
            durationMillis = (durationMillis * (1f - remainingFraction)).toInt().coerceAtLeast(1),
            delayMillis = 0,
            easing = LinearEasing
        )
    )
}
