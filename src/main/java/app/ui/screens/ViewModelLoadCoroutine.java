/*
 * Coroutine body that starts AppScreens.runGuardedTask for a list screen only when that screen is
 * neither refreshing nor loading. invoke makes a fresh copy through create and runs the body
 * directly. The body never suspends, so the check and the start both finish within the call.
 */
package app.ui.screens;

import app.lantator.remote.RemoteCalls;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ViewModelLoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ListScreenState screenState;

    /**
     * Passed on to runGuardedTask; this class launches nothing in it itself.
     */
    public final kotlinx.coroutines.CoroutineScope scope;

    public final RemoteCalls repository;

    public final String deviceId;

    public final LocalAccountState account;

    public final CommunityAnimeCircleState circle;

    public ViewModelLoadCoroutine(ListScreenState screenState, kotlinx.coroutines.CoroutineScope scope, RemoteCalls repository, String deviceId, LocalAccountState account, CommunityAnimeCircleState circle, Continuation continuation) {
        super(2, continuation);
        this.screenState = screenState;
        this.scope = scope;
        this.repository = repository;
        this.deviceId = deviceId;
        this.account = account;
        this.circle = circle;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Copies all six captured values into a new instance bound to the given continuation.
        return new ViewModelLoadCoroutine(this.screenState, this.scope, this.repository, this.deviceId, this.account, this.circle, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Runs the body at once and returns kotlin.Unit.INSTANCE regardless of what invokeSuspend produced.
        ViewModelLoadCoroutine viewModelLoadCoroutine = (ViewModelLoadCoroutine)this.create((kotlinx.coroutines.CoroutineScope)object, (Continuation)object2);
        object = kotlin.Unit.INSTANCE;
        viewModelLoadCoroutine.invokeSuspend((Object)object);
        return object;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        ListScreenState listScreenState = this.screenState;
        // getRefreshing is checked first, so isLoading is not read while the screen is refreshing.
        // For example, refreshing false with isLoading true skips the task, and only both false
        // starts it.
        if (!listScreenState.getRefreshing() && !((Boolean)listScreenState.isLoading.getValue()).booleanValue()) {
            // The captured values are passed in constructor order, followed by the fixed arguments
            // 1 and false.
            AppScreens.runGuardedTask(this.screenState, this.scope, this.repository, this.deviceId, this.account, this.circle, 1, false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
