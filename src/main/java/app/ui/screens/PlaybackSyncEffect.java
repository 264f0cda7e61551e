/*
 * Coroutine body that, when its captured int is positive, calls AppScreens.pauseIfPlaying with an
 * ExoPlayer, a Function1 and six MutableState values; otherwise it does nothing. It never suspends
 * and returns Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaybackSyncEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 collector;
    public final int emitter;
    public final ExoPlayer player;
    public final MutableState stateC;
    public final MutableState stateE;
    public final MutableState stateF;
    public final MutableState stateG;
    public final MutableState stateH;
    public final MutableState stateI;

    /**
     * The int is stored as emitter and compared against zero in invokeSuspend; the other arguments
     * are kept only to be forwarded.
     */
    public PlaybackSyncEffect(int i, ExoPlayer exoPlayer, MutableState mutableState, Function1 function1, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, Continuation continuation) {
        super(2, continuation);
        this.emitter = i;
        this.player = exoPlayer;
        this.stateC = mutableState;
        this.collector = function1;
        this.stateE = mutableState2;
        this.stateF = mutableState3;
        this.stateG = mutableState4;
        this.stateH = mutableState5;
        this.stateI = mutableState6;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create rebuilds the effect with the same captured values and the new continuation, so a
        // re-run sees the emitter value fixed at construction.
        return new PlaybackSyncEffect(this.emitter, this.player, this.stateC, this.collector, this.stateE, this.stateF, this.stateG, this.stateH, this.stateI, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaybackSyncEffect playbackSyncEffectInvokeSuspend = (PlaybackSyncEffect) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        playbackSyncEffectInvokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before anything touches the player.
        kotlin.ResultKt.throwOnFailure(obj);
        // Strictly greater than zero: emitter 0 or any negative number skips the call, emitter 1
        // triggers it.
        if (this.emitter > 0) {
            AppScreens.pauseIfPlaying(this.player, this.stateC, this.collector, this.stateE, this.stateF, this.stateG, this.stateH, this.stateI);
        }
        return kotlin.Unit.INSTANCE;
    }
}
