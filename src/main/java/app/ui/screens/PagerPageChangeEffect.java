/*
 * Coroutine body run for a pager page change. It reports the target index through onIndexChanged
 * when it differs from the previous one, then asks RankViewModel to load the tab for the settled
 * page and for the pages on either side. create copies the five captured values into a fresh
 * instance per run, and invoke runs that copy straight through.
 */
package app.ui.screens;

import androidx.compose.foundation.pager.PagerState;

import com.brivivex.shop.jy.ui.rank.RankViewModel;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class PagerPageChangeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int previousIndex;
    public final int targetIndex;
    public final Function1 onIndexChanged;
    public final PagerState pagerState;
    public final RankViewModel rankViewModel;

    public PagerPageChangeEffect(int previousIndex, int targetIndex, PagerState pagerState, RankViewModel rankViewModel, Continuation continuation, Function1 onIndexChanged) {
        super(2, continuation);
        this.previousIndex = previousIndex;
        this.targetIndex = targetIndex;
        this.onIndexChanged = onIndexChanged;
        this.pagerState = pagerState;
        this.rankViewModel = rankViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int previous = this.previousIndex;
        int target = this.targetIndex;
        Function1 callback = this.onIndexChanged;
        return new PagerPageChangeEffect(previous, target, this.pagerState, this.rankViewModel, continuation, callback);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invokeSuspend never suspends, so its return value is dropped and Unit is returned
        // directly.
        PagerPageChangeEffect pagerPageChangeEffect = (PagerPageChangeEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        pagerPageChangeEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int previous = this.previousIndex;
        int target = this.targetIndex;
        // Example: previous 1 and target 3 reports 3; equal indices report nothing.
        if (previous != target) {
            this.onIndexChanged.invoke(new Integer(target));
        }
        PagerState pagerState = this.pagerState;
        int settledPage = pagerState.getSettledPage();
        // offsetBase becomes 0 once the settled page is past index 2, and is otherwise the target
        // index: settled 4 gives 0, while settled 1 with target 3 gives 3.
        boolean pastThirdPage = settledPage > 2;
        int offsetBase = pastThirdPage ? 0 : target;
        // Load the settled page and both of its neighbours.
        int slot = AppScreens.tabForPage(settledPage, offsetBase);
        RankViewModel rankViewModel = this.rankViewModel;
        rankViewModel.loadTab(slot);
        // A settled page of 0 passes -1 here, and mapping it is left to tabForPage.
        rankViewModel.loadTab(AppScreens.tabForPage(settledPage - 1, offsetBase));
        rankViewModel.loadTab(AppScreens.tabForPage(settledPage + 1, offsetBase));
        return Unit.INSTANCE;
    }
}
