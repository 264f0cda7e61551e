/*
 * Coroutine body that reports a player's duration and position to onChange once playback is ready,
 * guarded by several states. Each invoke builds a fresh copy through create and runs invokeSuspend
 * to completion; the body has no suspension point, and invoke returns Unit whatever that run
 * produced. lastSeekState records the last duration reported. Together with seekedState, it
 * decides whether a new report is due, so repeated runs with a near-equal duration stay quiet.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackSeekSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final ExoPlayer player;
    public final kotlin.jvm.functions.Function2 onChange;
    public final MutableState urlState;
    public final MutableState loadingState;
    public final MutableState positionState;
    public final MutableState durationState;
    public final MutableState lastSeekState;
    public final MutableState seekedState;

    public PlaybackSeekSuspendLambda(String key, ExoPlayer player, kotlin.jvm.functions.Function2 onChange, MutableState urlState, MutableState loadingState, MutableState positionState, MutableState durationState, MutableState lastSeekState, MutableState seekedState, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.player = player;
        this.onChange = onChange;
        this.urlState = urlState;
        this.loadingState = loadingState;
        this.positionState = positionState;
        this.durationState = durationState;
        this.lastSeekState = lastSeekState;
        this.seekedState = seekedState;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        MutableState lastSeekState = this.lastSeekState;
        MutableState seekedState = this.seekedState;
        // create copies every captured value into a new instance bound to the given continuation.
        // The scope argument is not kept.
        return new PlaybackSeekSuspendLambda(this.key, this.player, this.onChange, this.urlState, this.loadingState, this.positionState, this.durationState, lastSeekState, seekedState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        PlaybackSeekSuspendLambda lambda = (PlaybackSeekSuspendLambda) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A blank or empty key ends the run before any state is read.
        if (!StringsKt.isBlank(this.key)) {
            float cardWidth = AppScreens.cardWidth;
            // A report needs urlState to be null and loadingState to be false. A non-null url or a
            // true loading flag returns Unit with nothing changed.
            if ((String) this.urlState.getValue() == null && !((Boolean) this.loadingState.getValue()).booleanValue()) {
                Player player = this.player;
                // 3 is Player.STATE_READY
                if (player != null && player.getPlaybackState() == 3) {
                    State positionState = this.positionState;
                    // Position and duration must both be above zero. Zero or a negative value in
                    // either one ends the run.
                    if (((Number) positionState.getValue()).longValue() > 0L) {
                        State durationState = this.durationState;
                        if (((Number) durationState.getValue()).longValue() > 0L) {
                            MutableState lastSeekState = this.lastSeekState;
                            // A report is due when lastSeekState is negative, when the duration is
                            // 5000 or more away from the last recorded one, or when seekedState is
                            // false. Example: a last value of 118000 and a duration of 120000 give
                            // a gap of 2000, so with seekedState true nothing happens. With a last
                            // value of -1, or with seekedState false, onChange runs.
                            if (((Number) lastSeekState.getValue()).longValue() < 0L || Math.abs(((Number) durationState.getValue()).longValue() - ((Number) lastSeekState.getValue()).longValue()) >= 5000L || !((Boolean) this.seekedState.getValue()).booleanValue()) {
                                // The duration, not the position, is stored before onChange runs.
                                // The gap test on the next run compares against this value.
                                lastSeekState.setValue(((Number) durationState.getValue()).longValue());
                                Long duration = new Long(((Number) durationState.getValue()).longValue());
                                Long position = new Long(((Number) positionState.getValue()).longValue());
                                // onChange receives the duration first and the position second,
                                // both boxed as Long.
                                this.onChange.invoke(duration, position);
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
