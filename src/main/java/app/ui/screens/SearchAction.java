/*
 * Click handler with two modes fixed by which constructor is used: classId 0 loads the next page
 * when more results exist and nothing is loading, classId 1 restarts at page 1. Both call
 * startPlaybackUpdate with the captured holders, but the modes put different kinds of holder in
 * the same fields, so callers must pass holders that match the mode.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class SearchAction implements Function0 {
    public final MutableState $page;
    public final MutableState $query;
    public final CoroutineScope $scope;
    public final MutableState $loadJob;
    public final MutableState $searching;
    public final RemoteCalls $repository;
    public final LocalAccountState account;
    public final Context context;
    public final int classId;

    /**
     * Mode 0 reads $query as a PlayerCommentState and $searching as the keyword String.
     */
    public SearchAction(MutableState query, CoroutineScope scope, MutableState searching, MutableState page, RemoteCalls repository, Context context, LocalAccountState account, MutableState loadJob) {
        this.classId = 0;
        this.$query = query;
        this.$scope = scope;
        this.$searching = searching;
        this.$page = page;
        this.$repository = repository;
        this.context = context;
        this.account = account;
        this.$loadJob = loadJob;
    }

    /**
     * Mode 1 reads $query as the keyword String and forwards $searching and $page without reading
     * them.
     */
    public SearchAction(CoroutineScope scope, MutableState query, MutableState searching, MutableState page, RemoteCalls repository, Context context, LocalAccountState account, MutableState loadJob) {
        this.classId = 1;
        this.$scope = scope;
        this.$query = query;
        this.$searching = searching;
        this.$page = page;
        this.$repository = repository;
        this.context = context;
        this.account = account;
        this.$loadJob = loadJob;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Needs hasMore true and both isLoading and isLoadingMore false; otherwise the
                // click does nothing. Example: page 2 with more available and idle requests page
                // 3.
                if (((PlayerCommentState) this.$query.getValue()).getHasMore() && !((PlayerCommentState) this.$query.getValue()).isLoading() && !((PlayerCommentState) this.$query.getValue()).isLoadingMore()) {
                    int nextPage = ((PlayerCommentState) this.$query.getValue()).getPage() + 1;
                    String keyword = (String) this.$searching.getValue();
                    // Passes $page then $query, with nextPage and true.
                    AppScreens.startPlaybackUpdate(this.$scope, this.$page, this.$query, this.$repository, this.context, this.account, this.$loadJob, nextPage, true, keyword);
                }
                return kotlin.Unit.INSTANCE;
            default:
                String keyword = (String) this.$query.getValue();
                // Passes $searching then $page in the slots where mode 0 passes $page then $query,
                // always with page 1 and false.
                AppScreens.startPlaybackUpdate(this.$scope, this.$searching, this.$page, this.$repository, this.context, this.account, this.$loadJob, 1, false, keyword);
                return kotlin.Unit.INSTANCE;
        }
    }
}
