/*
 * A click handler that takes a page index and launches a coroutine in the captured scope to move
 * the captured PagerState there. Variant 0 uses PagerScrollToPage2.scroll, and any other variant
 * uses PagerScrollToPageAction.invoke. Either way, invoke returns Unit as soon as the coroutine is
 * launched, without waiting for the page change.
 */
package app.ui.screens;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class PagerScrollAction2 implements Function1 {
    public final int variant;
    public final PagerState pagerState;
    public final CoroutineScope scope;

    public PagerScrollAction2(CoroutineScope coroutineScope, PagerState pagerState, int variant) {
        this.variant = variant;
        this.scope = coroutineScope;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number; a non-number throws ClassCastException here, before any
        // coroutine starts.
        int intValue = ((Number) obj).intValue();
        switch (this.variant) {
            case 0:
                PagerScrollToPage2 pagerScrollToPage2 = new PagerScrollToPage2(this.pagerState, intValue);
                // EmptyCoroutineContext adds nothing, so the launched job runs in the scope's own
                // context and is cancelled along with it.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> pagerScrollToPage2.scroll(continuation));
                break;
            default:
                PagerScrollToPageAction pagerSelectPage = new PagerScrollToPageAction(this.pagerState, intValue);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> pagerSelectPage.invoke(continuation));
                break;
        }
        return Unit.INSTANCE;
    }
}
