package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.lantator.remote.RemoteCalls;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * The two constructors differ only in the order of their first two parameters. A MutableState
 * first gives classId 0 (next page); an ItemListState first gives 1 (restart at page 1).
 */
public final class SearchAction implements Function0 {
    public final MutableState $page;
    public final MutableState $query;
    public final CoroutineScope $repository;
    public final MutableState $results;
    public final MutableState $searching;
    public final RemoteCalls $view;
    public final LocalAccountState context;
    public final Context viewModel;
    public final int classId;

    public SearchAction(MutableState query, CoroutineScope repository, MutableState searching, MutableState page, RemoteCalls view, Context viewModel, LocalAccountState context, MutableState results) {
        this.classId = 0;
        this.$query = query;
        this.$repository = repository;
        this.$searching = searching;
        this.$page = page;
        this.$view = view;
        this.viewModel = viewModel;
        this.context = context;
        this.$results = results;
    }

    public SearchAction(CoroutineScope repository, MutableState query, MutableState searching, MutableState page, RemoteCalls view, Context viewModel, LocalAccountState context, MutableState results) {
        this.classId = 1;
        this.$repository = repository;
        this.$query = query;
        this.$searching = searching;
        this.$page = page;
        this.$view = view;
        this.viewModel = viewModel;
        this.context = context;
        this.$results = results;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // More is loaded only when hasMore is set and no load is running, so repeated
                // triggers do not request a page twice. For example, page 3 requests page 4.
                if (((PlayerCommentState) this.$query.getValue()).getHasMore() && !((PlayerCommentState) this.$query.getValue()).isLoading() && !((PlayerCommentState) this.$query.getValue()).isLoadingMore()) {
                    int nextPage = ((PlayerCommentState) this.$query.getValue()).getPage() + 1;
                    MutableState loadingState = this.$searching;
                    MutableState queryState = this.$page;
                    String keyword = (String) loadingState.getValue();
                    AppScreens.startPlaybackUpdate(this.$repository, queryState, this.$query, this.$view, this.viewModel, this.context, this.$results, nextPage, true, keyword);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // In this mode $query holds the keyword string, whereas case 0 reads it as
                // PlayerCommentState. What the field holds depends on the constructor used.
                State queryState = this.$query;
                MutableState loadingState = this.$searching;
                MutableState queryState2 = this.$page;
                String keyword = (String) queryState.getValue();
                // Restarts at page 1 with the boolean false, unlike case 0, which passes true.
                AppScreens.startPlaybackUpdate(this.$repository, loadingState, queryState2, this.$view, this.viewModel, this.context, this.$results, 1, false, keyword);
                return kotlin.Unit.INSTANCE;
        }
    }
}
