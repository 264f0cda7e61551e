/*
 * Compose restart callback for two confirm dialogs: given a Composer and an Integer, it recomposes
 * HistoryClearConfirmDialog when classId is 0 and accountLogoutConfirmDialog for any other id,
 * passing the captured confirm and dismiss handlers.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeAccountLogoutDialog implements Function2 {
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int classId;

    /**
     * Parameter order (flags, id, onConfirm, onDismiss) differs from field order, so callers must
     * pass changedFlags first.
     */
    public RecomposeAccountLogoutDialog(int changedFlags, int classId, Function0 onConfirm, Function0 onDismiss) {
        this.classId = classId;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int switchingField = this.classId;
        Composer composerValue = (Composer) composer;
        ((Integer) changed).intValue();
        // Unboxing above throws if the Integer is null; its value is otherwise unused.
        switch (switchingField) {
            case 0:
                // ORs bit 0 into the captured flags before updateChangedFlags, the same as the
                // other branch.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.HistoryClearConfirmDialog(onConfirm, onDismiss, composerValue, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.accountLogoutConfirmDialog(onConfirm, onDismiss, composerValue, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
