package app.ui.screens;

import com.brivivex.shop.jy.ui.rank.RankViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class RankFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int previousPage;

    public final Function1 onPageChanged;

    public final int pageOffset;

    public final RankViewModel viewModel;

    public RankFlowCollector(int n, Function1 function1, int n2, RankViewModel rankViewModel) {
        this.previousPage = n;
        this.onPageChanged = function1;
        this.pageOffset = n2;
        this.viewModel = rankViewModel;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int n;
        int n2 = ((Number)object).intValue();
        // previousPage is fixed at construction, so every emitted page that differs from it
        // notifies, even when the same page repeats.
        if (this.previousPage != n2) {
            Integer page = new Integer(n2);
            this.onPageChanged.invoke(page);
        }
        // pageOffset applies only to pages up to 2; page 3 and later use offset 0.
        if (n2 <= 2) {
            n = this.pageOffset;
        } else {
            n = 0;
        }
        // load the current page and its neighbours
        int n3 = AppScreens.tabForPage(n2, n);
        // For page 3 this loads tabForPage(3, 0), then (2, 0), then (4, 0).
        this.viewModel.loadTab(n3);
        this.viewModel.loadTab(AppScreens.tabForPage(n2 - 1, n));
        n2++;
        this.viewModel.loadTab(AppScreens.tabForPage(n2, n));
        return kotlin.Unit.INSTANCE;
    }
}
