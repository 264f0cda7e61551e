/*
 * Coroutine body that pushes the value read from a speed state into an ExoPlayer as its playback
 * speed; it runs to completion without suspending.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PlaybackSpeedEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ExoPlayer player;
    public final MutableState speedState;

    public PlaybackSpeedEffect(ExoPlayer exoPlayer, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.player = exoPlayer;
        this.speedState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh copy that shares the same player and state but carries the new
        // continuation.
        return new PlaybackSpeedEffect(this.player, this.speedState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast and handed to create, which ignores it; the body then runs
        // directly and Unit is returned.
        PlaybackSpeedEffect playbackSpeedEffectInvokeSuspend = (PlaybackSpeedEffect) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        playbackSpeedEffectInvokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(obj);
        Player player = this.player;
        // A null player skips the speed change.
        if (player != null) {
            player.setPlaybackSpeed(AppScreens.readFloat(this.speedState));
        }
        return kotlin.Unit.INSTANCE;
    }
}
