/*
 * Tracks one press, drag and release on a horizontal track and maps the pointer's x position to a
 * fraction clamped to 0..1. A press sets isDragging, calls onDragStart and stores the first
 * fraction. Each move updates fraction. onValueChange fires only once, at release, with the last
 * fraction; then isDragging is cleared and onDragEnd runs. Each invocation handles a single
 * gesture.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent

/** 自定义滑块拖拽处理 */
internal class SliderDragHandler(
    private val onDragStart: () -> Unit,
    private val onValueChange: (Float) -> Unit,
    private val onDragEnd: () -> Unit,
    private val isDragging: MutableState<Boolean>,
    private val trackWidth: State<Int>,
    private val fraction: MutableState<Float>
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend operator fun invoke(scope: AwaitPointerEventScope) {
        // A restricted scope's suspend calls run only inside its own extension lambda.
        val track: suspend AwaitPointerEventScope.() -> Unit = { trackDrag() }
        (track as suspend (AwaitPointerEventScope) -> Unit)(scope)
    }

    // AwaitPointerEventScope 的挂起调用只能在其扩展接收者上进行
    private suspend fun AwaitPointerEventScope.trackDrag() {
        // 等待第一个指针按下
        val down = awaitFirstDown(requireUnconsumed = false)

        isDragging.value = true
        onDragStart()
        // For example, x = 150 on a 300-pixel track gives 0.5, and x = -20 is clamped to 0.
        val fractionValue = (down.position.x / trackWidth.value.toFloat()).coerceIn(0f, 1f)
        fraction.value = fractionValue

        // 消费按下事件
        down.consume()

        // 持续跟踪直到抬起
        var change: PointerEvent = awaitPointerEvent()
        while (true) {
            // Only the first pointer change is looked at; an event with no changes ends the drag
            // in the same way as lifting the finger.
            val pointer = change.changes.firstOrNull()

            if (pointer == null || !pointer.pressed) {
                // 手指抬起
                val finalValue = fraction.value
                // Moves during the drag update fraction only, so callers see the value through
                // onValueChange just this once, at the end.
                onValueChange(finalValue)
                isDragging.value = false
                onDragEnd()
                break
            }

            // 更新位置
            val track = trackWidth.value.toFloat()
            val newFraction = (pointer.position.x / track).coerceIn(0f, 1f)
            fraction.value = newFraction
            // Consuming each move keeps other pointer handlers from acting on the same drag.
            pointer.consume()

            change = awaitPointerEvent()
        }
    }
}
