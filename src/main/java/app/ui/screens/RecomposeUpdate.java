/*
 * Compose restart lambda that serves twelve AppScreens composables plus a forwarding case, using
 * four untyped slots and a variant tag. The four constructors differ only in which slot each
 * argument lands in, and each is laid out so that the matching cases hand the composable its
 * arguments in the order the caller gave them. A new call site must pair the right constructor
 * with the right variant, since every case casts slots and a mismatch throws ClassCastException.
 * The named cases ignore the Integer argument apart from unboxing or null-checking it.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.library.dao.OfflineCacheTaskEntity;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Restarts one of several composables with its captured arguments; variant selects which. */
public final class RecomposeUpdate implements Function2 {
    /**
     * Values 0 to 11 pick a named composable. Any other value falls to the default branch, which
     * needs first to be a ComposableLambdaImpl.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;

    /**
     * Keeps caller order for cases 0, 3, 4, 5 and 8, which read the slots first to fourth.
     */
    public RecomposeUpdate(Object first, Object second, Object third, Object fourth, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int updateChangedFlags;
        // Every named case sets the lowest bit of this captured mask before updateChangedFlags;
        // that is the bit Compose uses to force the restarted call to run.
        int changed = this.changed;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppScreens.showMineManageTopBar((String) this.first, (String) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // Case 1 reads third first, and the List constructor below stores the list there
                // and fixes this variant. getClass only null-checks the Integer.
                AppScreens.showEpisodeSheet((List) this.third, (String) this.first, (String) this.second, (Function1) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The String comes from fourth and the callback from third, the slots that the
                // Function0-last constructor fills.
                AppScreens.communityEmptyBlock((String) this.first, (String) this.second, (String) this.fourth, (Function0) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppScreens.CacheEpisodeSheet((List) this.first, (Map) this.second, (Function0) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // third is passed uncast, so any object, null included, goes through.
                AppScreens.filterChipRow((String) this.first, (List) this.second, this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppScreens.OfflineCacheGroupCard((OfflineCacheAnimeGroup) this.first, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                WatchHistoryRecord watchHistoryRecord = (WatchHistoryRecord) this.first;
                Function0 thirdAction = (Function0) this.third;
                Function0 fourthAction = (Function0) this.fourth;
                // This case and cases 9 and 11 read third, fourth, second, the order in which the
                // three-callback constructor stores its arguments.
                AppScreens.watchHistoryRow(watchHistoryRecord, thirdAction, fourthAction, (Function0) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Reads second and fourth as Function1 and third as Function0, the layout that the
                // Function0-last constructor gives.
                AppScreens.searchHistoryPanel((List) this.first, (Function1) this.second, (Function1) this.fourth, (Function0) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // second is a WatchHistoryRecord here, not a callback, so this case relies on the
                // first-to-fourth constructor.
                AppScreens.followManageRow((LibraryAnimeRecord) this.first, (WatchHistoryRecord) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppScreens.CommunityCircleHeader((AnimeCardUi) this.first, (Function0) this.third, (Function0) this.fourth, (Function0) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // The Modifier comes from fourth and the action from third. As in case 1, getClass
                // only null-checks the Integer.
                AppScreens.VipInviteActionButton((String) this.first, (ImageVector) this.second, (Modifier) this.fourth, (Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppScreens.offlineCacheTaskRow((OfflineCacheTaskEntity) this.first, (Function0) this.third, (Function0) this.fourth, (Function0) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // This branch casts this.first to ComposableLambdaImpl and forwards all the
                // captured slots with the captured changed value, as the lambda's own restart does.
                return ((ComposableLambdaImpl) this.first).invoke(this.second, this.third, this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(changed) | 1);
            }
        }
    }

    /**
     * Stores its last argument, a Function0, in third. Cases 2, 7 and 10 read first, second,
     * fourth, third, so they pass the arguments on in this constructor's order.
     */
    public RecomposeUpdate(Object first, Object second, Object fourth, Function0 third, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Puts the three callbacks in third, fourth and second, in that order, which is how cases 6, 9
     * and 11 consume them.
     */
    public RecomposeUpdate(Object first, Function0 third, Function0 fourth, Function0 second, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Fixes variant 1 and stores the list in third, the slot case 1 reads first.
     */
    public RecomposeUpdate(List third, String first, String second, Function1 fourth, int changed) {
        this.variant = 1;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.changed = changed;
    }
}
