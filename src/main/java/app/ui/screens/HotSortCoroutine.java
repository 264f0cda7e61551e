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
 * Switches the comment list to hot ordering and reloads it. $repository is the CoroutineScope and
 * $scope is a MutableState, so the names don't match their types.
 */
public final class HotSortCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RemoteCalls $client;
    public final Context $context;
    public final CoroutineScope $repository;
    public final LocalAccountState $screenState;
    public final MutableState $scope;
    public final MutableState $sortMode;
    public final MutableState $sortState;
    public final MutableState $source;

    public HotSortCoroutine(MutableState sortState, MutableState scope, CoroutineScope coroutineScope, MutableState source, RemoteCalls remoteCalls, Context context, LocalAccountState localAccountState, MutableState sortMode, Continuation continuation) {
        super(2, continuation);
        this.$sortState = sortState;
        this.$scope = scope;
        this.$repository = coroutineScope;
        this.$source = source;
        this.$client = remoteCalls;
        this.$context = context;
        this.$screenState = localAccountState;
        this.$sortMode = sortMode;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new HotSortCoroutine(this.$sortState, this.$scope, this.$repository, this.$source, this.$client, this.$context, this.$screenState, this.$sortMode, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((HotSortCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        float cardWidth = AppScreens.cardWidth;
        // This must run before the reload call, which reads sortState back, so the request carries
        // "hot".
        this.$sortState.setValue("hot");
        // Reset before the reload starts, so the reload begins from a new PlayerCommentState
        // rather than the previous one.
        this.$scope.setValue(new PlayerCommentState());
        CoroutineScope coroutineScope = this.$repository;
        // The reload is handed $repository, not the scope this block runs in.
        AppScreens.startPlaybackUpdate(coroutineScope, this.$source, this.$scope, this.$client, this.$context, this.$screenState, this.$sortMode, 1, false, (String) this.$sortState.getValue());
        return Unit.INSTANCE;
    }
}
