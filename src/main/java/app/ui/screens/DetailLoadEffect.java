/*
 * Side effect that loads a detail screen for the id of the captured AnimeCardUi. It resets the
 * view model's state flow and starts loadDetail only when the id differs from the current one, or
 * when nothing is loaded and nothing is loading. For positive ids it also starts, once per id per
 * view model, a polling coroutine in the view model's scope. The body never suspends.
 */
package app.ui.screens;

import androidx.lifecycle.ViewModelKt;

import com.brivivex.shop.jy.ui.detail.DetailViewModel;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import ui.detail.DetailUiState;
import ui.detail.LoadDetailActionKt;
import ui.detail.PollDetailCountKt;

import kotlin.ResultKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DetailLoadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnimeCardUi request;
    public final DetailViewModel viewModel;

    public DetailLoadEffect(DetailViewModel DetailViewModel, AnimeCardUi AnimeCardUi, Continuation continuation) {
        super(2, continuation);
        this.viewModel = DetailViewModel;
        this.request = AnimeCardUi;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DetailLoadEffect(this.viewModel, this.request, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs its body straight away;
        // Unit is returned whatever the body yields.
        DetailLoadEffect detailLoadEffect = (DetailLoadEffect) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        detailLoadEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        AnimeCardUi AnimeCardUi = this.request;
        int i = AnimeCardUi.getId();
        DetailViewModel DetailViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = DetailViewModel.mutableUiState;
        // Reload when the id changed, or when nothing is loaded and no load is running
        if (DetailViewModel.currentId != i || (((DetailUiState) mutableStateFlow.getValue()).getDetail() == null && !((DetailUiState) mutableStateFlow.getValue()).isLoading())) {
            DetailViewModel.currentId = i;
            // Loading is true with an empty list, so the old detail is cleared before loadDetail
            // runs. A repeat call with the same id then sees isLoading and does not start a second
            // load.
            DetailUiState detailUiState = new DetailUiState(true, null, null, null, kotlin.collections.CollectionsKt.emptyList(), false, null, null);
            mutableStateFlow.getClass();
            mutableStateFlow.setValue(detailUiState);
            LoadDetailActionKt.loadDetail(DetailViewModel, i);
        }
        // Ids of zero or below are never polled.
        if (i > 0) {
            Set set = DetailViewModel.polledIds;
            // The id is added before launch, so a later run for the same id skips polling even
            // while the first poll is running.
            if (!set.contains(i)) {
                set.add(i);
                // Launched in viewModelScope rather than the effect's scope, so polling outlives
                // this effect and ends with the view model.
                BuildersKt.launch(ViewModelKt.getViewModelScope(DetailViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> PollDetailCountKt.pollCount(DetailViewModel, i, continuation));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
