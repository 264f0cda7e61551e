/*
 * A callback for the outcome of a submission, taking a success flag and a message. It always
 * clears the busy flag, empties the input and resets progress to 0. Then, on success, it runs
 * onSuccess; on failure, it stores the message as the submit error.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SubmitResultHandler implements Function2 {
    public final Function0 $onSuccess;
    public final MutableState<Boolean> $busy$delegate;
    public final MutableState<String> $input$delegate;
    public final MutableState<Float> $progress$delegate;
    public final MutableState<String> $submitError$delegate;

    public SubmitResultHandler(Function0 function0, MutableState<Boolean> mutableState, MutableState<String> mutableState2, MutableState<Float> mutableState3, MutableState<String> mutableState4) {
        this.$onSuccess = function0;
        this.$busy$delegate = mutableState;
        this.$input$delegate = mutableState2;
        this.$progress$delegate = mutableState3;
        this.$submitError$delegate = mutableState4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        this.$busy$delegate.setValue(Boolean.FALSE);
        this.$input$delegate.setValue("");
        this.$progress$delegate.setValue(Float.valueOf(0.0f));
        if (zBooleanValue) {
            this.$onSuccess.invoke();
        } else {
            // A blank message, either empty or whitespace only, is replaced by a fixed fallback
            // text, so the stored error is never blank.
            this.$submitError$delegate.setValue(kotlin.text.StringsKt.isBlank(str) ? "发布失败" : str);
        }
        return kotlin.Unit.INSTANCE;
    }
}
