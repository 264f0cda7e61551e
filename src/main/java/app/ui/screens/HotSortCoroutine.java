/*
 * A one-shot coroutine body that captures eight values from its caller. Four are MutableState
 * holders for sort, comments, UI state and the comments job; the others are a repository, a
 * context, an account and the scope used for reloading. invokeSuspend runs straight through
 * without suspending. It writes the sort and comment state and then hands everything to
 * AppScreens.startPlaybackUpdate.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Switches the comment list to hot ordering and reloads it.
 */
public final class HotSortCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RemoteCalls $repository;
    public final Context $context;
    public final CoroutineScope $scope;
    public final LocalAccountState $account;
    public final MutableState $commentState;
    public final MutableState $commentsJob;
    public final MutableState $sortState;
    public final MutableState $uiState;

    public HotSortCoroutine(MutableState sortState, MutableState commentState, CoroutineScope scope, MutableState uiState, RemoteCalls repository, Context context, LocalAccountState account, MutableState commentsJob, Continuation continuation) {
        super(2, continuation);
        this.$sortState = sortState;
        this.$commentState = commentState;
        this.$scope = scope;
        this.$uiState = uiState;
        this.$repository = repository;
        this.$context = context;
        this.$account = account;
        this.$commentsJob = commentsJob;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new HotSortCoroutine(this.$sortState, this.$commentState, this.$scope, this.$uiState, this.$repository, this.$context, this.$account, this.$commentsJob, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each invoke builds a new instance through create, so one launch never shares a body
        // object with another, then runs it with Unit as the initial result.
        return ((HotSortCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        float cardWidth = AppScreens.cardWidth;
        // The sort is written before startPlaybackUpdate reads it back from $sortState, so the
        // reload always receives "hot".
        this.$sortState.setValue("hot");
        // This discards the previous comment state, so the reload starts from a fresh
        // PlayerCommentState.
        this.$commentState.setValue(new PlayerCommentState());
        // The reload is handed $scope, not the scope this block runs in.
        AppScreens.startPlaybackUpdate(this.$scope, this.$uiState, this.$commentState, this.$repository, this.$context, this.$account, this.$commentsJob, 1, false, (String) this.$sortState.getValue());
        return Unit.INSTANCE;
    }
}
