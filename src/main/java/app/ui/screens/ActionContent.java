/*
 * Compose restart callback: called with a Composer and an Integer, it reruns one of two danmaku
 * input composables with the captured modifier, click handler and enabled flag. classId 0 reruns
 * DanmakuInput, and any other value reruns fullscreenDanmakuInput.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    public final Modifier $content;
    public final boolean $enabled;
    public final Function0 onClick;
    public final int classId;
    public final int changedFlags;

    /**
     * Constructor order is modifier, enabled, onClick, flags, id, but the composables below take
     * modifier, onClick, enabled.
     */
    public ActionContent(Modifier content, boolean enabled, Function0 onClick, int changedFlags, int classId) {
        this.classId = classId;
        this.$content = content;
        this.$enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        Composer obj3 = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only touched by getClass, which throws on null; its value is
        // otherwise ignored.
        switch (classId) {
            case 0:
                // ORs bit 0 into the captured flags before passing them through the Compose
                // runtime's updateChangedFlags; both branches do the same.
                int effectiveFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.DanmakuInput(this.$content, this.onClick, this.$enabled, obj3, effectiveFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int effectiveFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.fullscreenDanmakuInput(this.$content, this.onClick, this.$enabled, obj3, effectiveFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
