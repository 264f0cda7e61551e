/*
 * Submit action for a text input. It passes the text, an int from numberState and the extra string
 * to onSubmit, and hides the soft keyboard. The two constructors differ only in the order of their
 * first two parameters, and that order alone sets kind: controller first gives kind 1, onSubmit
 * first gives kind 0. The kinds differ in how the text is handled and in when the keyboard is
 * hidden.
 */
package app.ui.screens;

import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class SubmitActionCallback implements Function0 {
    public final int kind;
    public final SoftwareKeyboardController controller;
    public final Function3 onSubmit;
    public final MutableState textState;
    public final MutableIntState numberState;
    public final MutableState extraState;

    public SubmitActionCallback(SoftwareKeyboardController controller, Function3 onSubmit, MutableState textState, MutableIntState numberState, MutableState extraState) {
        this.kind = 1;
        this.controller = controller;
        this.onSubmit = onSubmit;
        this.textState = textState;
        this.numberState = numberState;
        this.extraState = extraState;
    }

    public SubmitActionCallback(Function3 onSubmit, SoftwareKeyboardController controller, MutableState textState, MutableIntState numberState, MutableState extraState) {
        this.kind = 0;
        this.onSubmit = onSubmit;
        this.controller = controller;
        this.textState = textState;
        this.numberState = numberState;
        this.extraState = extraState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function3 onSubmit = this.onSubmit;
        State extraState = this.extraState;
        IntState numberState = this.numberState;
        State textState = this.textState;
        SoftwareKeyboardController controller = this.controller;
        switch (this.kind) {
            case 0:
                // Kind 0 trims the text first, so "  hi " is submitted as "hi". Empty or
                // all-whitespace text ends the call here, with nothing submitted and the keyboard
                // left shown.
                String text = StringsKt.trim((String) textState.getValue()).toString();
                if (!StringsKt.isBlank(text)) {
                    onSubmit.invoke(text, Integer.valueOf(numberState.getIntValue()), (String) extraState.getValue());
                    // The keyboard is hidden only after onSubmit returns, and only when a
                    // controller exists.
                    if (controller != null) {
                        controller.hide();
                    }
                }
                return unit;
            default:
                // Kind 1 hides the keyboard before submitting, when a controller exists. It then
                // passes the raw text with no trim and no blank check, so empty input still
                // reaches onSubmit.
                if (controller != null) {
                    controller.hide();
                }
                onSubmit.invoke((String) textState.getValue(), Integer.valueOf(numberState.getIntValue()), (String) extraState.getValue());
                return unit;
        }
    }
}
