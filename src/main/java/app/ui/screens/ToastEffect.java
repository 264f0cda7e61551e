/*
 * Side effect that shows the player's danmaku error message as a short Toast. It reads the current
 * PlayerUiState from the captured State when run and shows a toast only for a non-null, non-blank
 * message. The body never suspends and returns Unit.
 */
package app.ui.screens;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import app.player.PlayerUiState;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class ToastEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Read at run time, so the message shown is the one current when the effect starts.
     */
    public final State uiState;

    public ToastEffect(State state, Context context, Continuation continuation) {
        super(2, continuation);
        this.uiState = state;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToastEffect(this.uiState, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a copy bound to the given continuation and runs it at once, returning Unit.
        ToastEffect ToastEffect = (ToastEffect) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ToastEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure.
        ResultKt.throwOnFailure(obj);
        String str = ((PlayerUiState) this.uiState.getValue()).getDanmakuErrorMessage();
        if (str != null) {
            // Blank messages are not shown
            String string = Boolean.valueOf(StringsKt.isBlank(str)).booleanValue() ^ true ? str : null;
            if (string != null) {
                // The context must be able to show a toast on the current thread.
                Toast.makeText(this.context, string, Toast.LENGTH_SHORT).show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
