/*
 * Dialog body for changing the account password. It captures the old, new and confirm password
 * states, two visibility toggles, an error state, a focus requester, the confirm callback, a
 * content slot and the loading flag. When not skipped, it draws AccountFormContainer with the
 * filled lock icon, two fixed text literals and the confirm callback. It also builds the form
 * content from an AccountPasswordContent holding the same captures.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LockKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PasswordDialogContent implements Function2 {
    public final Function0 onConfirm;
    public final MutableState passwordState;
    public final MutableState confirmState;
    public final FocusRequester focusRequester;
    public final MutableState oldPasswordState;
    public final MutableState passwordVisibleState;
    public final MutableState confirmVisibleState;
    public final Function3 dialogBody;
    /**
     * Copied at construction, so it reflects loading as of when this lambda was built, unlike the
     * MutableState fields, which are read live.
     */
    public final boolean isLoading;
    public final MutableState errorState;

    /**
     * The six MutableState arguments map in order to password, confirm, old password,
     * password-visible, confirm-visible and error; field order differs, so keep call sites aligned
     * with this order.
     */
    public PasswordDialogContent(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, FocusRequester focusRequester, Function0 Function0, Function3 Function3, boolean z) {
        this.onConfirm = Function0;
        this.passwordState = mutableState;
        this.confirmState = mutableState2;
        this.focusRequester = focusRequester;
        this.oldPasswordState = mutableState3;
        this.passwordVisibleState = mutableState4;
        this.confirmVisibleState = mutableState5;
        this.dialogBody = Function3;
        this.isLoading = z;
        this.errorState = mutableState6;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int intValue = ((Number) changedObj).intValue();
        // Low two bits equal to 2 mean the parameters are unchanged. When the composer also allows
        // skipping, the group is skipped and nothing is redrawn.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are bracketed so that the start and end calls always pair up
            // when tracing is on.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1583700279, intValue, -1, "com.brivivex.shop.jy.AccountPasswordDialog.<anonymous> (AppScreens.kt:11863)");
            }
            // The inner content lambda is new on each composition, so its change bits say
            // "uncertain". It captures the MutableState objects rather than their values and so
            // reads current input. onConfirm goes to both the container and the form.
            AppScreens.AccountFormContainer(LockKt.getLock(Icons.Filled.INSTANCE), "\u4fee\u6539\u5bc6\u7801", "\u4fee\u6539\u540e\u5f53\u524d\u8bbe\u5907\u4f1a\u7ee7\u7eed\u4fdd\u6301\u767b\u5f55", this.onConfirm, AppScreens.accountFormContent(new AccountPasswordContent(this.passwordState, this.confirmState, this.oldPasswordState, this.passwordVisibleState, this.confirmVisibleState, this.errorState, this.focusRequester, this.onConfirm, this.dialogBody, this.isLoading)), composer, 432);
            // Closes the trace section opened before the container call, only when tracing is
            // active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
