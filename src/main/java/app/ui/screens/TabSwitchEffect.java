/*
 * Runs as a coroutine body that can correct the selected tab after a tab change. When the selected
 * tab is 2, the quality state reports fallback, and tab is 4, it replaces the selection with
 * AppScreens.resolveFallbackLevel(4, pageSize). create copies the captured values into a fresh
 * instance for each start, and the body finishes without suspending.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.ai.deblur.QualityState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TabSwitchEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int tab;
    public final int pageSize;
    public final MutableIntState selectedTab;
    public final MutableState uiState;

    public TabSwitchEffect(int tab, int pageSize, MutableIntState selectedTab, MutableState uiState, Continuation completion) {
        // Arity 2 matches the (scope, continuation) call shape of a suspending block.
        super(2, completion);
        this.tab = tab;
        this.pageSize = pageSize;
        this.selectedTab = selectedTab;
        this.uiState = uiState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TabSwitchEffect(this.tab, this.pageSize, this.selectedTab, this.uiState, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance and runs its body at once, returning Unit whatever the body
        // does.
        TabSwitchEffect effect = (TabSwitchEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine is resumed with an exception.
        ResultKt.throwOnFailure(result);
        MutableIntState selectedTab = this.selectedTab;
        // The tab is rewritten only when all three conditions hold, and uiState must hold a
        // QualityState or the cast throws.
        if (selectedTab.getIntValue() == 2 && ((QualityState) this.uiState.getValue()).fallback && this.tab == 4) {
            selectedTab.setIntValue(AppScreens.resolveFallbackLevel(4, this.pageSize));
        }
        return Unit.INSTANCE;
    }
}
