/*
 * Replays one of four composable calls from captured arguments, chosen by mode: the community
 * detail screen, the community screen, the detail screen, or a ComposableLambdaImpl with eight
 * arguments. The ten value fields are untyped slots, and each branch casts them to the types its
 * target needs, so which object sits in which slot depends on the mode. Each call receives the
 * captured changed word with bit 0 set, and the int passed to invoke is discarded.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.brivivex.shop.jy.data.remote.FeedPostDto;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

public final class MultiScreenLambda implements Function2 {
    /**
     * Must agree with what the slots hold: a mode whose casts do not match the stored objects
     * fails with ClassCastException at invoke.
     */
    public final int mode;
    public final Object target;
    public final Object extra;
    public final Object state;
    public final Object key;
    public final Object onRefresh;
    public final Object onToggleLike;
    public final Object onOpenPost;
    public final Object onAction;
    public final Object onSecondaryAction;
    public final int changed;

    /**
     * Sets mode 1: the arguments are stored under the slot names that the CommunityScreen branch
     * reads, and that branch passes them on in this parameter order.
     */
    public MultiScreenLambda(PaddingValues paddingValues, ScreenState screenState, LocalAccountState localAccountState, String token,
            Function0 onRefresh, Function1 onToggleLike, Function1 onOpenPost, Function6 onAction, Function0 onSecondaryAction, int changed) {
        this.mode = 1;
        this.target = paddingValues;
        this.extra = screenState;
        this.state = localAccountState;
        this.key = token;
        this.onRefresh = onRefresh;
        this.onToggleLike = onToggleLike;
        this.onOpenPost = onOpenPost;
        this.onAction = onAction;
        this.onSecondaryAction = onSecondaryAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Slot order differs from call order here: onSecondaryAction is passed fifth,
                // before onToggleLike, and extra goes last as a Function0.
                AppScreens.communityDetailScreen((FeedPostDto) this.target, (LocalAccountState) this.state, (String) this.key, (Function0) this.onRefresh, (Function0) this.onSecondaryAction, (Function1) this.onToggleLike, (Function1) this.onOpenPost, (Function1) this.onAction, (Function0) this.extra, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.CommunityScreen((PaddingValues) this.target, (ScreenState) this.extra, (LocalAccountState) this.state, (String) this.key, (Function0) this.onRefresh, (Function1) this.onToggleLike, (Function1) this.onOpenPost, (Function6) this.onAction, (Function0) this.onSecondaryAction, composer2, changedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The same slots take other types here: state is a SyncRepository, key a List,
                // onSecondaryAction a Function6 and extra a Function1.
                AppScreens.DetailScreen((AnimeCardUi) this.target, (SyncRepository) this.state, (List) this.key, (Function0) this.onRefresh, (Function6) this.onSecondaryAction, (Function1) this.onToggleLike, (Function1) this.onOpenPost, (Function1) this.onAction, (Function1) this.extra, composer3, changedFlags3);
                return kotlin.Unit.INSTANCE;
            // Like the other modes, this one ignores the incoming flags value and replays the
            // captured changed word with bit 0 set.
            default:
                Composer composer4 = (Composer) obj;
                // Unlike modes 0 to 2, bit 0 is added after updateChangedFlags rather than before
                // it.
                int intValue = ((Integer) obj2).intValue();
                ((ComposableLambdaImpl) this.target).invoke(this.state, this.key, this.onRefresh, this.onSecondaryAction, this.extra, this.onToggleLike, this.onOpenPost, this.onAction, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Fixes mode 3; the eight objects go to the ComposableLambdaImpl in exactly this parameter
     * order, whatever their slot names.
     */
    public MultiScreenLambda(ComposableLambdaImpl composableLambdaImpl, Object state, Object key, Object onRefresh, Object onSecondaryAction, Object extra, Object onToggleLike, Object onOpenPost, Object onAction, int changed) {
        this.mode = 3;
        this.target = composableLambdaImpl;
        this.state = state;
        this.key = key;
        this.onRefresh = onRefresh;
        this.onSecondaryAction = onSecondaryAction;
        this.extra = extra;
        this.onToggleLike = onToggleLike;
        this.onOpenPost = onOpenPost;
        this.onAction = onAction;
        this.changed = changed;
    }

    /**
     * Takes mode from the caller and types two slots as kotlin.Function, which admits both shapes
     * that modes 0 and 2 cast to: extra as a Function0 or Function1, onSecondaryAction as a
     * Function0 or Function6.
     */
    public MultiScreenLambda(Object target, Object state, Object key, Function0 onRefresh, kotlin.Function onSecondaryAction, Function1 onToggleLike, Function1 onOpenPost, Function1 onAction, kotlin.Function extra, int changed, int mode) {
        this.mode = mode;
        this.target = target;
        this.state = state;
        this.key = key;
        this.onRefresh = onRefresh;
        this.onSecondaryAction = onSecondaryAction;
        this.onToggleLike = onToggleLike;
        this.onOpenPost = onOpenPost;
        this.onAction = onAction;
        this.extra = extra;
        this.changed = changed;
    }
}
