/*
 * Re-invokes one of eighteen composables or helpers, chosen by index, with three captured
 * arguments and stored flags. subject, primary and secondary are untyped and cast per branch, so
 * the index must match what the caller captured; for example, index 9 expects an AccountDanmakuDto
 * and two Function0 callbacks. Indices 0 to 14 call AppScreens composables and pass flags with bit
 * 0 set through updateChangedFlags. Indices 15, 16 and the default branch hand the raw flags and
 * changed value to Compose library helpers. Any index outside 0 to 16 falls to the last branch.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import com.brivivex.shop.jy.data.remote.AccountCommentDto;
import com.brivivex.shop.jy.data.remote.AccountDanmakuDto;
import com.brivivex.shop.jy.data.remote.AdConfigDto;
import com.brivivex.shop.jy.data.remote.HomeNoticeDto;
import com.brivivex.shop.jy.data.remote.NotificationDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/** Restart lambda shared by several composables; {@code index} selects which one is re-invoked. */
public final class ScreenLambda3 implements Function2 {
    public final int index;
    /**
     * The first argument of the target call in every branch.
     */
    public final Object subject;
    /**
     * Usually the second argument, with secondary as the third. In branches 4 and 13 the order
     * flips and secondary is passed before primary.
     */
    public final Object primary;
    public final Object secondary;
    public final int flags;

    /**
     * Parameters arrive as subject, then secondary, then a Function0 that is stored in primary.
     * The other constructor takes primary before secondary.
     */
    public ScreenLambda3(Object subject, Object secondary, Function0 primary, int flags, int index) {
        this.index = index;
        this.subject = subject;
        this.secondary = secondary;
        this.primary = primary;
        this.flags = flags;
    }

    public ScreenLambda3(Object subject, Object primary, Object secondary, int flags, int index) {
        this.index = index;
        this.subject = subject;
        this.primary = primary;
        this.secondary = secondary;
        this.flags = flags;
    }

    /**
     * changed is unboxed in each branch, but only branches 15 and above pass its value on.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (index) {
            case 0:
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                // Branches 0 to 2 share one shape: a state object, a Function0 and a Function1,
                // routed to the calendar, search and filter screens.
                AppScreens.CalendarRoute((DraftState) subject, (Function0) primary, (Function1) secondary, $composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.SearchRoute((SearchState) subject, (Function0) primary, (Function1) secondary, $composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer $composer3 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.FilterRoute((ListScreenState2) subject, (Function0) primary, (Function1) secondary, $composer3, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                Composer $composer4 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.HomeNoticeDialog((HomeNoticeDto) subject, (Function0) primary, (Function1) secondary, $composer4, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                Composer $composer5 = (Composer) composer;
                ((Integer) changed).intValue();
                // The two Strings are subject and secondary, and the Function0 held in primary is
                // the last argument.
                AppScreens.AccountLoginRequiredBlock((String) subject, (String) secondary, (Function0) primary, $composer5, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 5:
                Composer $composer6 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.accountCommunityDeleteDialog((String) subject, (Function0) primary, (Function0) secondary, $composer6, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 6:
                Composer $composer7 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.showSplashAdDialog((AdConfigDto) subject, (Function0) primary, (Function1) secondary, $composer7, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 7:
                Composer $composer8 = (Composer) composer;
                ((Integer) changed).intValue();
                // secondary is cast to ComposableLambda here rather than to a function interface.
                AppScreens.posterBox((AnimeCardUi) subject, (Modifier) primary, (ComposableLambda) secondary, $composer8, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 8:
                Composer $composer9 = (Composer) composer;
                ((Integer) changed).intValue();
                // secondary must be a Function4 for this branch.
                AppScreens.feedbackDialog((String) subject, (Function0) primary, (Function4) secondary, $composer9, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 9:
                Composer $composer10 = (Composer) composer;
                ((Integer) changed).intValue();
                // Branches 9 to 12 each take one row item and two Function0 callbacks.
                AppScreens.accountDanmakuRow((AccountDanmakuDto) subject, (Function0) primary, (Function0) secondary, $composer10, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 10:
                Composer $composer11 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.NotificationRow((NotificationDto) subject, (Function0) primary, (Function0) secondary, $composer11, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 11:
                Composer $composer12 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.LikeManageRow((LikedAnimeRecord) subject, (Function0) primary, (Function0) secondary, $composer12, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 12:
                Composer $composer13 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.AccountCommentRow((AccountCommentDto) subject, (Function0) primary, (Function0) secondary, $composer13, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 13:
                Composer $composer14 = (Composer) composer;
                ((Integer) changed).intValue();
                // secondary is expected to be the Modifier.Companion object itself, not a built
                // Modifier chain.
                AppScreens.playerCircleButton((ImageVector) subject, (Modifier.Companion) secondary, (Function0) primary, $composer14, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 14:
                Composer $composer15 = (Composer) composer;
                ((Integer) changed).intValue();
                // All three arguments are data here: two Strings and a Modifier, with no callback.
                AppScreens.VipMiniStat((String) subject, (String) primary, (Modifier) secondary, $composer15, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 15:
                // flags is passed unchanged here, not through updateChangedFlags, and the helper's
                // result is returned instead of Unit.
                return ComposableLambdaImpl.l((ComposableLambdaImpl) subject, primary, secondary, flags, (Composer) composer, ((Integer) changed).intValue());
            case 16:
                // Branch 16 pairs a LifecycleOwner with a resume-pause effect scope. The default
                // branch pairs it with a start-stop scope and also catches every index above 16.
                return LifecycleEffectKt.a((LifecycleOwner) subject, (LifecycleResumePauseEffectScope) primary, (Function1) secondary, flags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return LifecycleEffectKt.f((LifecycleOwner) subject, (LifecycleStartStopEffectScope) primary, (Function1) secondary, flags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
