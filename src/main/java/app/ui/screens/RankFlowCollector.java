/*
 * Reacts to each emitted page number. It reports a change from previousPage through onPageChanged,
 * then asks RankViewModel to load the tabs for that page and for the pages on either side.
 */
package app.ui.screens;

import com.brivivex.shop.jy.ui.rank.RankViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class RankFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Fixed at construction, so every emission that differs from it calls onPageChanged, even when
     * the same new page arrives twice.
     */
    public final int previousPage;

    public final Function1 onPageChanged;

    public final int period;

    public final RankViewModel viewModel;

    public RankFlowCollector(int previousPage, Function1 onPageChanged, int period, RankViewModel viewModel) {
        this.previousPage = previousPage;
        this.onPageChanged = onPageChanged;
        this.period = period;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int period;
        int page = ((Number)object).intValue();
        if (this.previousPage != page) {
            this.onPageChanged.invoke(new Integer(page));
        }
        // The period applies only to pages up to 2; page 3 and later use period 0.
        if (page <= 2) {
            period = this.period;
        } else {
            period = 0;
        }
        // load the current page and its neighbours
        int tab = AppScreens.tabForPage(page, period);
        this.viewModel.loadTab(tab);
        // For page 0 this asks for page -1, which is passed to tabForPage as is.
        this.viewModel.loadTab(AppScreens.tabForPage(page - 1, period));
        page++;
        this.viewModel.loadTab(AppScreens.tabForPage(page, period));
        return kotlin.Unit.INSTANCE;
    }
}
