/*
 * Coroutine body that calls AppScreens.requestFeedPost with captured states, a CoroutineScope, a
 * RemoteCalls instance, a title string and a LocalAccountState. It does no suspending work itself
 * and returns Unit right after that call.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PlaybackStateEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalAccountState cards;
    public final RemoteCalls detailLoader;
    public final MutableState errorState;
    public final MutableState itemsState;
    public final kotlinx.coroutines.CoroutineScope loader;
    public final MutableState speedState;
    public final MutableState stateC;
    public final String titleQuery;

    public PlaybackStateEffect(MutableState mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState2, MutableState mutableState3, RemoteCalls remoteCalls, String str, LocalAccountState localAccountState, MutableState mutableState4, Continuation continuation) {
        super(2, continuation);
        this.speedState = mutableState;
        this.loader = coroutineScope;
        this.stateC = mutableState2;
        this.errorState = mutableState3;
        this.detailLoader = remoteCalls;
        this.titleQuery = str;
        this.cards = localAccountState;
        this.itemsState = mutableState4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies all eight captured values into a new instance bound to the given
        // continuation; the scope passed to invoke is not stored.
        return new PlaybackStateEffect(this.speedState, this.loader, this.stateC, this.errorState, this.detailLoader, this.titleQuery, this.cards, this.itemsState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds that fresh instance and runs its body directly, so each invoke calls
        // requestFeedPost exactly once.
        PlaybackStateEffect playbackStateEffectInvokeSuspend = (PlaybackStateEffect) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        playbackStateEffectInvokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        float f = AppScreens.cardWidth;
        // Argument order differs from field order: loader goes first and speedState's current
        // value goes last, cast to String, so a non-String value throws ClassCastException; the
        // literals 1 and false are the same on every call.
        AppScreens.requestFeedPost(this.loader, this.stateC, this.errorState, this.detailLoader, this.titleQuery, this.cards, this.itemsState, 1, false, (String) this.speedState.getValue());
        return kotlin.Unit.INSTANCE;
    }
}
