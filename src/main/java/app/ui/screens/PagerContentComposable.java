/*
 * Captures all 36 arguments of AppScreens.playerBody plus four changed-flag words. When invoked as
 * a (Composer, Integer) function, it calls playerBody again with them and the given Composer.
 * Fields are stored and forwarded in the same positional order as the constructor parameters, and
 * nothing reads or changes them in between. Only the first flag word gets bit 0 ORed in; the other
 * three go through updateChangedFlags as stored.
 */
package app.ui.screens;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PagerContentComposable implements Function2 {
    public final PlayerPageState header;

    public final PagerState pagerState;

    public final Function1 onPageSelect;

    public final Function1 onPageChange;

    public final Function1 onRefresh;

    public final boolean isLoading;

    public final boolean isEmpty;

    /**
     * Positions 8 and 9 are the only int arguments apart from the four flag words.
     */
    public final int startIndex;

    public final int pageCount;

    public final Function0 onRetry;

    public final Function0 onLoadMore;

    public final Function0 onError;

    public final Function0 onEmptyAction;

    public final boolean showIndicator;

    public final String title;

    public final Function0 onBack;

    public final List items;

    /**
     * Positions 18 and 19 hold two adjacent booleans, as positions 6 and 7 do.
     */
    public final boolean isEnabled;

    public final boolean isVisible;

    /**
     * Position 20 is the only long argument, so an int passed here widens silently.
     */
    public final long timeoutMillis;

    public final Function0 onFirstLoad;

    public final Function0 onLastLoad;

    public final Function3 itemContent;

    /**
     * Position 24 holds a PlayerCommentState that is forwarded by reference and not read here.
     */
    public final PlayerCommentState tabLayout;

    public final String tag;

    public final UiMarker footer;

    public final Function1 onItemClick;

    public final Function0 onDismiss;

    public final Function0 onConfirm;

    public final Function2 dialogContent;

    public final Function1 onSelect;

    public final Function1 onChange;

    public final Function1 onCommand;

    public final Function1 onToggle;

    /**
     * Position 35 holds the account state, which is forwarded to playerBody without being checked
     * here.
     */
    public final LocalAccountState guard;

    public final Function0 onDefault;

    public final int changedFlags0;

    public final int changedFlags1;

    public final int changedFlags2;

    public final int changedFlags3;

    /**
     * The parameter order is the contract with playerBody, because invoke forwards the fields by
     * position. Many neighbouring parameters share a type, for example Function0 in positions 10
     * to 13, booleans in 6 and 7, ints in 8 and 9, and Function1 in 31 to 34. A swap therefore
     * compiles yet passes the wrong value.
     */
    public PagerContentComposable(PlayerPageState playerPageState, PagerState pagerState, Function1 function1, Function1 function12, Function1 function13, boolean bl, boolean bl2, int n, int n2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, boolean bl3, String string2, Function0 function05, List list, boolean bl4, boolean bl5, long l, Function0 function06, Function0 function07, Function3 function3, PlayerCommentState playerCommentState, String string3, UiMarker uiMarker, Function1 function18, Function0 function08, Function0 function09, Function2 function2, Function1 function14, Function1 function15, Function1 function16, Function1 function17, LocalAccountState localAccountState, Function0 function010, int n3, int n4, int n5, int n6) {
        this.header = playerPageState;
        this.pagerState = pagerState;
        this.onPageSelect = function1;
        this.onPageChange = function12;
        this.onRefresh = function13;
        this.isLoading = bl;
        this.isEmpty = bl2;
        this.startIndex = n;
        this.pageCount = n2;
        this.onRetry = function0;
        this.onLoadMore = function02;
        this.onError = function03;
        this.onEmptyAction = function04;
        this.showIndicator = bl3;
        this.title = string2;
        this.onBack = function05;
        this.items = list;
        this.isEnabled = bl4;
        this.isVisible = bl5;
        this.timeoutMillis = l;
        this.onFirstLoad = function06;
        this.onLastLoad = function07;
        this.itemContent = function3;
        this.tabLayout = playerCommentState;
        this.tag = string3;
        this.footer = uiMarker;
        // Stored from the 27th parameter, which is named function18 even though function14 to
        // function17 come later, so the names do not follow position.
        this.onItemClick = function18;
        this.onDismiss = function08;
        this.onConfirm = function09;
        this.dialogContent = function2;
        this.onSelect = function14;
        this.onChange = function15;
        this.onCommand = function16;
        this.onToggle = function17;
        this.guard = localAccountState;
        this.onDefault = function010;
        this.changedFlags0 = n3;
        this.changedFlags1 = n4;
        this.changedFlags2 = n5;
        this.changedFlags3 = n6;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The Integer argument is unboxed and discarded; the flags come only from the captured
        // words.
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // The words are passed after the Composer in the order 0, 1, 2, 3, the same order the
        // constructor received them.
        int n6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags0 | 1);
        int n5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int n3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);
        AppScreens.playerBody(this.header, this.pagerState, this.onPageSelect, this.onPageChange, this.onRefresh, this.isLoading, this.isEmpty, this.startIndex, this.pageCount, this.onRetry, this.onLoadMore, this.onError, this.onEmptyAction, this.showIndicator, this.title, this.onBack, this.items, this.isEnabled, this.isVisible, this.timeoutMillis, this.onFirstLoad, this.onLastLoad, this.itemContent, this.tabLayout, this.tag, this.footer, this.onItemClick, this.onDismiss, this.onConfirm, this.dialogContent, this.onSelect, this.onChange, this.onCommand, this.onToggle, this.guard, this.onDefault, composer, n6, n5, n2, n3);
        return kotlin.Unit.INSTANCE;
    }
}
