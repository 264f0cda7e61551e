/*
 * Coroutine body that, when mode is positive, hands the player and eight related values to
 * AppScreens.resumePlayback. For mode 0 or below it does nothing. invoke makes a fresh instance
 * with create and runs invokeSuspend directly, so the work happens inline and the caller always
 * gets Unit. The forwarded states (playing, url, duration, position, last seek, seeked and
 * buffering) are the same MutableState objects the constructor received, so resumePlayback reads
 * and writes those objects themselves.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlayerSyncSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState bufferingState;
    public final MutableState durationState;
    public final MutableState lastSeekState;
    public final Function1 onError;
    public final MutableState playingState;
    public final ExoPlayer player;
    public final MutableState positionState;
    public final int mode;
    public final MutableState seekedState;
    public final MutableState urlState;

    /**
     * create passes values in this parameter order, and the resumePlayback call uses the same
     * order after mode. Keep the three in step when adding or moving a value.
     */
    public PlayerSyncSuspendLambda(int mode, ExoPlayer player, MutableState playingState, MutableState urlState, Function1 onError, MutableState durationState, MutableState positionState, MutableState lastSeekState, MutableState seekedState, MutableState bufferingState, Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
        this.player = player;
        this.playingState = playingState;
        this.urlState = urlState;
        this.onError = onError;
        this.durationState = durationState;
        this.positionState = positionState;
        this.lastSeekState = lastSeekState;
        this.seekedState = seekedState;
        this.bufferingState = bufferingState;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        MutableState seekedState = this.seekedState;
        MutableState bufferingState = this.bufferingState;
        // The copy keeps mode and all nine values, so it behaves like the original; only the
        // continuation is new.
        return new PlayerSyncSuspendLambda(this.mode, this.player, this.playingState, this.urlState, this.onError, this.durationState, this.positionState, this.lastSeekState, seekedState, bufferingState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        PlayerSyncSuspendLambda lambda = (PlayerSyncSuspendLambda) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // With mode 1 or more, resumePlayback runs on every run of the body.
        if (this.mode > 0) {
            MutableState seekedState = this.seekedState;
            MutableState bufferingState = this.bufferingState;
            AppScreens.resumePlayback(this.player, this.playingState, this.urlState, this.onError, this.durationState, this.positionState, this.lastSeekState, seekedState, bufferingState);
        }
        return Unit.INSTANCE;
    }
}
