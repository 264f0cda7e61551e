/*
 * Coroutine body that picks the list state for the current tab, clears a loading flag stuck on an
 * empty list, starts a load when that list is idle, and always ends by calling loadOnce. invoke
 * builds a fresh copy through create and runs invokeSuspend directly; the body has no suspension
 * points, so it finishes in that call and returns Unit. Screen data is read through the captured
 * MutableState and MutableIntState holders, so it reflects their values when the body runs, not
 * when the effect was built.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import app.lantator.remote.RemoteCalls;
import app.state.FlagHolder;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItemSelectionEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalAccountState accountState;
    public final FlagHolder topics;
    public final MutableIntState tab;
    public final CoroutineScope scope;
    public final ScreenState screenState;
    public final RemoteCalls repository;
    public final String deviceId;
    public final MutableState topic;

    public ItemSelectionEffect(ScreenState screenState, MutableIntState tab, CoroutineScope scope, RemoteCalls repository, String deviceId, LocalAccountState localAccountState, MutableState topic, FlagHolder topics, Continuation continuation) {
        // Arity 2 matches the Function2 invoke signature: scope argument plus continuation.
        super(2, continuation);
        this.screenState = screenState;
        this.tab = tab;
        this.scope = scope;
        this.repository = repository;
        this.deviceId = deviceId;
        this.accountState = localAccountState;
        this.topic = topic;
        this.topics = topics;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the continuation is new; every captured holder is reused, so copies share state
        // with this instance.
        return new ItemSelectionEffect(this.screenState, this.tab, this.scope, this.repository, this.deviceId, this.accountState, this.topic, this.topics, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope only for the create call. create ignores it,
        // so the captured scope is what runs.
        ItemSelectionEffect effect = (ItemSelectionEffect) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure Result, before any state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        float width = AppScreens.cardWidth;
        // tab must be a valid index into screenState.items, and that entry must be a
        // ListScreenState, or this throws.
        ListScreenState state = (ListScreenState) this.screenState.items.get(this.tab.getIntValue());
        boolean loading = ((Boolean) state.isLoading.getValue()).booleanValue();
        MutableState isLoading = state.isLoading;
        // A list marked loading that is neither refreshing nor holding items counts as stuck and
        // has its flag reset. Example: isLoading true, refreshing false, items empty gives
        // isLoading false, and the check below then calls toggleItem.
        if (loading && !state.getRefreshing() && ((List) state.items.getValue()).isEmpty()) {
            isLoading.setValue(Boolean.FALSE);
        }
        // isLoading is read again after the possible reset; if it is still true (items non-empty)
        // or a refresh is running, no request starts.
        if (!state.getRefreshing() && !((Boolean) isLoading.getValue()).booleanValue()) {
            // Reads the tab index again and passes the fixed arguments 1 and false.
            AppScreens.toggleItem(this.screenState, this.scope, this.repository, this.deviceId, this.accountState, this.topic, this.tab.getIntValue(), 1, false);
        }
        // Runs whether or not either branch above fired.
        AppScreens.loadOnce(this.topics, this.scope, this.repository, this.tab);
        return kotlin.Unit.INSTANCE;
    }
}
