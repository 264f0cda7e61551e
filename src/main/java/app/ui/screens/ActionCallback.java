/*
 * Wraps a search request as a no-argument callback. It captures a coroutine scope, the query,
 * loading and counter states, a RemoteCalls instance and a Context at construction. On invoke it
 * hands all six to AppScreens.launchSearchIfReady, so the readiness check and any launched work
 * live in that method.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ActionCallback implements Function0 {
    public final RemoteCalls dialogState;
    public final CoroutineScope scope;
    public final Context context;
    public final MutableState queryState;
    public final MutableState loadingState;
    public final MutableIntState counterState;
    /**
     * Selector set by the constructor; no branch of invoke reads it for anything other than
     * picking a case.
     */
    public final int kind;

    /**
     * Parameter order differs from field order: scope, query state, loading state, counter,
     * RemoteCalls, Context, then the kind selector.
     */
    public ActionCallback(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableIntState mutableIntState, RemoteCalls RemoteCalls, Context context, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.queryState = mutableState;
        this.loadingState = mutableState2;
        this.counterState = mutableIntState;
        this.dialogState = RemoteCalls;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Every value of kind, including any outside 0 to 3, makes the same call with the same
        // captured arguments and returns Unit.
        switch (this.kind) {
            case 0:
                AppScreens.launchSearchIfReady(this.scope, this.queryState, this.loadingState, this.counterState, this.dialogState, this.context);
                return kotlin.Unit.INSTANCE;
            case 1:
                AppScreens.launchSearchIfReady(this.scope, this.queryState, this.loadingState, this.counterState, this.dialogState, this.context);
                return kotlin.Unit.INSTANCE;
            case 2:
                AppScreens.launchSearchIfReady(this.scope, this.queryState, this.loadingState, this.counterState, this.dialogState, this.context);
                return kotlin.Unit.INSTANCE;
            case 3:
                AppScreens.launchSearchIfReady(this.scope, this.queryState, this.loadingState, this.counterState, this.dialogState, this.context);
                return kotlin.Unit.INSTANCE;
            default:
                AppScreens.launchSearchIfReady(this.scope, this.queryState, this.loadingState, this.counterState, this.dialogState, this.context);
                return kotlin.Unit.INSTANCE;
        }
    }
}
