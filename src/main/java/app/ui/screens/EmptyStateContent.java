/*
 * Composable body for the community screen's empty state. It picks a title and a hint from the
 * current tab index and labels the button by whether the account has a token. It then passes these
 * to AppScreens.communityEmptyBlock together with a click action. The action is a
 * GuardedClickAction built from the account, the login callback and the showPublish state, cached
 * in the composition. It is rebuilt only when one of those three changes.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmptyStateContent implements Function2 {
    public final LocalAccountState $account;
    public final MutableState $showPublish$delegate;
    public final Function0 $onLogin;
    public final MutableIntState $tabIndex$delegate;

    public EmptyStateContent(LocalAccountState account, MutableState showPublish, Function0 onLogin, MutableIntState tabIndex) {
        this.$account = account;
        this.$showPublish$delegate = showPublish;
        this.$onLogin = onLogin;
        this.$tabIndex$delegate = tabIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String hint;
        String hint2;
        Composer composer = (Composer) obj;
        int changedFlags = ((Number) obj2).intValue();
        // Standard skip check: low two bits equal to 2 mean no parameter changed. If the composer
        // also allows skipping, the body jumps to the group end and builds nothing.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(348586723, changedFlags, -1, "com.brivivex.shop.jy.CommunityScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppScreens.kt:4838)");
            }
            float f = AppScreens.contentPadding;
            // Tabs 1, 2 and 3 get their own title. Any other index, including 0 or a negative
            // value, falls to the general text.
            switch (this.$tabIndex$delegate.getIntValue()) {
                case 1:
                    hint = "番剧圈还没有动态";
                    break;
                case 2:
                    hint = "AI图交流还没有动态";
                    break;
                case 3:
                    hint = "话题区还没有动态";
                    break;
                default:
                    hint = "暂时没有动态";
                    break;
            }
            // A second read of the same tab index picks the hint with the same case layout, so the
            // title and hint pair up per index.
            switch (this.$tabIndex$delegate.getIntValue()) {
                case 1:
                    hint2 = "从详情页进入讨论，或直接发布一条番剧相关动态。";
                    break;
                case 2:
                    hint2 = "先聊作品、风格、灵感或改图建议，图片上传下一步接入。";
                    break;
                case 3:
                    hint2 = "选择一个话题聊聊，后续可以做话题榜和话题管理。";
                    break;
                default:
                    hint2 = "发第一条，把这里热起来。";
                    break;
            }
            // Only the button text depends on the token here. What a click does is left to
            // GuardedClickAction.
            String str = this.$account.hasToken() ? "发布动态" : "登录后发布";
            // This replace group wraps the remember logic and must be closed by endReplaceGroup
            // before communityEmptyBlock runs.
            composer.startReplaceGroup(-858855488);
            boolean changed = composer.changed(this.$account) | composer.changed(this.$showPublish$delegate) | composer.changed(this.$onLogin);
            Object rememberedValue = composer.rememberedValue();
            // The action is rebuilt when any captured value changed, or when nothing is stored yet
            // (Empty on first composition). Otherwise the cached instance is reused, so
            // communityEmptyBlock sees the same callback across recompositions.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new GuardedClickAction(this.$account, this.$onLogin, this.$showPublish$delegate, 4);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function = (Function0) rememberedValue;
            composer.endReplaceGroup();
            // Passing 0 as the mask tells communityEmptyBlock nothing is known about its inputs,
            // so it compares them itself.
            AppScreens.communityEmptyBlock(hint, hint2, str, function, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
