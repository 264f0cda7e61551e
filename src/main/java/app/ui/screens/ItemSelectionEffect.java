package app.ui.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import app.lantator.remote.RemoteCalls;
import app.state.FlagHolder;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Two-argument coroutine body. create copies the captured fields into a fresh instance for each
 * run.
 */
public final class ItemSelectionEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalAccountState accountState;
    public final FlagHolder scrollState;
    public final MutableIntState selectedIndex;
    public final CoroutineScope selectedItem;
    public final ScreenState viewModel;
    public final RemoteCalls repository;
    public final String query;
    public final MutableState progress;

    public ItemSelectionEffect(ScreenState screenState, MutableIntState mutableIntState, CoroutineScope itemListState, RemoteCalls animeRepository, String query, LocalAccountState localAccountState, MutableState mutableState, FlagHolder flagHolder, Continuation continuation) {
        super(2, continuation);
        this.viewModel = screenState;
        this.selectedIndex = mutableIntState;
        this.selectedItem = itemListState;
        this.repository = animeRepository;
        this.query = query;
        this.accountState = localAccountState;
        this.progress = mutableState;
        this.scrollState = flagHolder;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemSelectionEffect(this.viewModel, this.selectedIndex, this.selectedItem, this.repository, this.query, this.accountState, this.progress, this.scrollState, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to ItemListState only for the create call. create ignores it,
        // so the captured selectedItem is what runs.
        ItemSelectionEffect effect = (ItemSelectionEffect) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result stops here, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        float width = AppScreens.cardWidth;
        // selectedIndex must be a valid index into viewModel.items, and that entry must be a
        // ListScreenState, or this throws.
        ListScreenState state = (ListScreenState) this.viewModel.items.get(this.selectedIndex.getIntValue());
        boolean loading = ((Boolean) state.isLoading.getValue()).booleanValue();
        MutableState mutableState = state.isLoading;
        // A loading flag left on with no items and no refresh is cleared, so the toggle below can
        // still run for an empty list.
        if (loading && !state.getRefreshing() && ((List) state.items.getValue()).isEmpty()) {
            mutableState.setValue(Boolean.FALSE);
        }
        // Reads the flag after the reset above, so the order matters. toggleItem is skipped while
        // refreshing or loading.
        if (!state.getRefreshing() && !((Boolean) mutableState.getValue()).booleanValue()) {
            MutableIntState mutableState2 = this.selectedIndex;
            AppScreens.toggleItem(this.viewModel, this.selectedItem, this.repository, this.query, this.accountState, this.progress, mutableState2.getIntValue(), 1, false);
        }
        MutableIntState mutableState3 = this.selectedIndex;
        // loadOnce runs every time, whether or not the toggle ran.
        AppScreens.loadOnce(this.scrollState, this.selectedItem, this.repository, mutableState3);
        return kotlin.Unit.INSTANCE;
    }
}
