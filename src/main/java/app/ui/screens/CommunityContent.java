/*
 * Captures the arguments of one AppScreens.PlayerScreen call, thirteen values plus two changed
 * masks, so Compose can rerun that call with the same inputs when its scope restarts. The
 * constructor only stores them. invoke casts its first argument to Composer, ignores the second,
 * and forwards the fields in constructor order.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CommunityContent implements Function2 {
    public final LocalAccountState $accountState;
    public final AppSettingsState $appState;
    public final OfflineDownloader $downloadState;
    public final boolean $isLoading;
    public final boolean $isRefreshing;
    public final Function1 $onItemClick;
    public final Function1 $onLikeClick;
    public final Function0 $onMoreClick;
    public final Function1 $onShareClick;
    public final Function0 $onSubmitClick;
    public final Function0 $onClose;
    public final PlayerPageState $repository;
    public final SyncRepository $settingsState;
    public final int $$changed;
    public final int $$changed1;

    /**
     * The fields are named differently from the types they hold; for example, $repository holds
     * the PlayerPageState and $settingsState the SyncRepository. When changing either side, match
     * the constructor and the call in invoke by position, not by name.
     */
    public CommunityContent(PlayerPageState playerPageState, SyncRepository syncRepository, LocalAccountState localAccountState, AppSettingsState appSettingsState, OfflineDownloader offlineDownloader, boolean isLoading, boolean isRefreshing, Function0 onSubmitClick, Function1 onItemClick, Function1 onLikeClick, Function1 onShareClick, Function0 onMoreClick, Function0 onClose, int changed, int changed1) {
        this.$repository = playerPageState;
        this.$settingsState = syncRepository;
        this.$accountState = localAccountState;
        this.$appState = appSettingsState;
        this.$downloadState = offlineDownloader;
        this.$isLoading = isLoading;
        this.$isRefreshing = isRefreshing;
        this.$onSubmitClick = onSubmitClick;
        this.$onItemClick = onItemClick;
        this.$onLikeClick = onLikeClick;
        this.$onShareClick = onShareClick;
        this.$onMoreClick = onMoreClick;
        this.$onClose = onClose;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first mask gets its lowest bit set before updateChangedFlags. The second mask
        // is passed through updateChangedFlags as stored.
        AppScreens.PlayerScreen(this.$repository, this.$settingsState, this.$accountState, this.$appState, this.$downloadState, this.$isLoading, this.$isRefreshing, this.$onSubmitClick, this.$onItemClick, this.$onLikeClick, this.$onShareClick, this.$onMoreClick, this.$onClose, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return kotlin.Unit.INSTANCE;
    }
}
