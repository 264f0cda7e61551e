/*
 * Side effect that, when run, reads the captured state's current PlayerPageState and asks the
 * OfflineDownloader to recheck completion for its episode id. The body never suspends and returns
 * Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class SearchQueryEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the episode id to recheck on every run of the effect.
     */
    public final OfflineDownloader cache;
    /**
     * Holds a PlayerPageState despite the name; it is cast to that type when read.
     */
    public final MutableState queryState;

    public SearchQueryEffect(OfflineDownloader offlineDownloader, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.cache = offlineDownloader;
        this.queryState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchQueryEffect(this.cache, this.queryState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance bound to the given continuation runs its body at once; Unit is returned
        // whatever the body yields.
        SearchQueryEffect searchQueryEffect = (SearchQueryEffect) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        searchQueryEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before touching state.
        ResultKt.throwOnFailure(obj);
        // The state is read when the effect runs, not when it was created, so the episode id is
        // the current one at launch.
        this.cache.recheckCompleted(((PlayerPageState) this.queryState.getValue()).getEpisodeId());
        return kotlin.Unit.INSTANCE;
    }
}
