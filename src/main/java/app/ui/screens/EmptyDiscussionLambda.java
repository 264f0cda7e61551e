/*
 * Composes the empty state of a discussion list: a block with a fixed title and subtitle, and a
 * button whose label depends on whether user has a token. The button's action is a
 * GuardedClickAction built from user, onLogin and showPublish. It is stored with remember
 * semantics, so it is rebuilt only when one of those three changes. When the caller reports no
 * change and the composer is skipping, the whole body is skipped.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyDiscussionLambda implements Function2 {
    public final LocalAccountState user;
    public final MutableState showPublish;
    public final kotlin.jvm.functions.Function0 onLogin;

    public EmptyDiscussionLambda(LocalAccountState user, MutableState showPublish, kotlin.jvm.functions.Function0 onLogin) {
        this.user = user;
        this.showPublish = showPublish;
        this.onLogin = onLogin;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Number) p2).intValue();
        // The low two bits equal to 2 mean the caller reports no change. Only then, and only if
        // the composer is also skipping, is the body bypassed through skipToGroupEnd.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(144225348, intValue, -1, "com.brivivex.shop.jy.CommunityAnimeCircleScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppScreens.kt:5089)");
            }
            String buttonText = this.user.hasToken() ? "发动态" : "登录后发布";
            composer.startReplaceGroup(-108280032);
            // The three changed() calls are joined with a non-short-circuit |. Each one therefore
            // runs and records its value in the composer, even when an earlier one already
            // returned true.
            boolean changed = composer.changed(this.user) | composer.changed(this.showPublish) | composer.changed(this.onLogin);
            Object rememberedValue = composer.rememberedValue();
            // A new action is built on first composition, while the slot still holds Empty, and
            // whenever any of the three keys changed. Otherwise the stored action is reused.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new GuardedClickAction(this.user, this.onLogin, this.showPublish, 3);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            AppScreens.communityEmptyBlock("还没有讨论", "来发第一条关于这部番的动态。", buttonText, (kotlin.jvm.functions.Function0) rememberedValue, composer, 54);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
