/*
 * Suspend block that starts a feed refresh only when the list is idle. It checks the current items
 * and the loading flag, then launches AppScreens.refreshFeedsJob in the captured scope with the
 * session, repository, keyword and error state. create copies every captured field into a fresh
 * instance for each run, and invoke builds one and runs it at once. The block itself never
 * suspends, because the refresh runs in its own coroutine.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class LoadListEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState items;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState loading;
    public final LocalAccountState session;
    public final RemoteCalls repository;
    public final String keyword;
    public final MutableState errorState;

    public LoadListEffect(MutableState items, kotlinx.coroutines.CoroutineScope scope, MutableState loading, LocalAccountState session, RemoteCalls repository, String keyword, MutableState errorState, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.scope = scope;
        this.loading = loading;
        this.session = session;
        this.repository = repository;
        this.keyword = keyword;
        this.errorState = errorState;
    }

    /**
     * Makes a new instance for each start that holds the same MutableState objects, so state
     * written by the refresh job is visible to later runs.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadListEffect(this.items, this.scope, this.loading, this.session, this.repository, this.keyword, this.errorState, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The block runs straight through, and invoke returns Unit whatever invokeSuspend
        // produced.
        LoadListEffect effect = (LoadListEffect) create((kotlinx.coroutines.CoroutineScope) value, (Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the block was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        float defaultDp = AppScreens.cardWidth;
        List existingList = (List) this.items.getValue();
        // Reload only when every item is idle (or the list is empty).
        if (!existingList.isEmpty()) {
            Iterator iterator = existingList.iterator();
            while (iterator.hasNext()) {
                DiagnosticItem it = (DiagnosticItem) iterator.next();
                // A single item in any status other than Idle, for example one of three, is enough
                // to skip the refresh entirely.
                if (it.getStatus() != FeedStatus.Idle) {
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
        // A refresh is not started while loading is set. The job receives the loading state
        // itself.
        if (!AppScreens.readBoolState(this.loading)) {
            Function2 refreshFeedsSuspend = AppScreens.refreshFeedsJob(this.session, this.loading, this.items, this.repository, this.keyword, this.errorState);
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refreshFeedsSuspend);
        }
        return kotlin.Unit.INSTANCE;
    }
}
