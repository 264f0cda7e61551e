/*
 * Handles a tap that asks for an emailed code. It ignores taps while loading, and reports an
 * invalid address through errorState. Otherwise it clears the old error and code, marks loading,
 * and hands mode, a purpose string and a CodeSendCallback to submit. The callback is built on the
 * same loading, timer, code and error states, so whatever it writes lands in the state this method
 * has just reset.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class AuthSubmitCallback implements Function0 {
    public final boolean emailValid;
    public final Function3 submit;
    public final String mode;
    public final boolean isReset;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState codeState;
    public final MutableIntState timerState;

    public AuthSubmitCallback(boolean emailValid, Function3 submit, String mode, boolean isReset, MutableState loadingState, MutableState errorState, MutableState codeState, MutableIntState timerState) {
        this.emailValid = emailValid;
        this.submit = submit;
        this.mode = mode;
        this.isReset = isReset;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.codeState = codeState;
        this.timerState = timerState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        float cardWidth = AppScreens.cardWidth;
        MutableState loadingState = this.loadingState;
        // While loadingState holds true, every tap returns Unit at once. Loading is set to true
        // before submit runs, so a tap that arrives during that call is dropped here too.
        if (!((Boolean) loadingState.getValue()).booleanValue()) {
            boolean emailValid = this.emailValid;
            MutableState errorState = this.errorState;
            // An invalid address only sets the error text. Loading, code and timer keep their
            // values, and submit is not called.
            if (!emailValid) {
                errorState.setValue("请输入正确的邮箱地址");
            } else {
                loadingState.setValue(true);
                errorState.setValue("");
                MutableState codeState = this.codeState;
                codeState.setValue("");
                // The purpose is "reset" when isReset is true and "register" otherwise.
                String purpose = this.isReset ? "reset" : "register";
                CodeSendCallback authResultCallback = new CodeSendCallback(loadingState, this.timerState, codeState, errorState);
                this.submit.invoke(this.mode, purpose, authResultCallback);
            }
        }
        return Unit.INSTANCE;
    }
}
