/*
 * Pointer input handler for a draggable control. When enabled, it runs awaitEachGesture with a
 * SliderDragHandler that holds the three drag callbacks and the three MutableState objects, so
 * handling starts over for each new gesture in the pointer input scope. When disabled, it returns
 * kotlin.Unit.INSTANCE at once and installs no gesture loop.
 */
package app.ui.screens;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GestureHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final Function0 onDragStart;
    public final Function1 onDragChange;
    public final Function0 onDragEnd;
    public final MutableState isDraggingState;
    public final MutableState pressedState;
    public final MutableState draggingState;

    public GestureHandler(boolean enabled, Function0 onDragStart, Function1 onDragChange, Function0 onDragEnd, MutableState isDraggingState, MutableState pressedState, MutableState draggingState) {
        this.enabled = enabled;
        this.onDragStart = onDragStart;
        this.onDragChange = onDragChange;
        this.onDragEnd = onDragEnd;
        this.isDraggingState = isDraggingState;
        this.pressedState = pressedState;
        this.draggingState = draggingState;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // Checked on every invoke. Because enabled is final, turning input on or off needs a new
        // handler instance.
        if (!this.enabled) {
            return kotlin.Unit.INSTANCE;
        }
        MutableState _dragging = this.draggingState;
        Function0 _onDragStart = this.onDragStart;
        Function1 _onDragChange = this.onDragChange;
        Function0 _onDragEnd = this.onDragEnd;
        MutableState _isDragging = this.isDraggingState;
        MutableState _pressed = this.pressedState;
        // SliderDragHandler receives the same MutableState objects in constructor order, not
        // copies of their values, so it shares that state with whoever created this handler.
        Object awaitEachGesture = ForEachGestureKt.awaitEachGesture(pointerInputScope, new SliderDragHandler(_onDragStart, _onDragChange, _onDragEnd, _isDragging, _pressed, _dragging), continuation);
        // A suspended marker is returned unchanged so the caller's coroutine can resume later. Any
        // other result becomes kotlin.Unit.INSTANCE.
        return awaitEachGesture == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? awaitEachGesture : kotlin.Unit.INSTANCE;
    }
}
