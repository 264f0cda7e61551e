/*
 * Recomposition entry with two forms, chosen by variant. Variant 0 casts the six stored objects to
 * SearchTopBar's parameter types (a TextFieldValue, a FocusRequester, a Function1 and three
 * Function0) and calls AppScreens.SearchTopBar. Any other variant treats first as a
 * ComposableLambdaImpl and invokes it with second through sixth. The fields are typed Object, so a
 * wrong argument type only shows up as a ClassCastException when invoke runs.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent2 implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final int changed;

    public TextFieldContent2(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedValue) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) changedValue).intValue();
                // Here bit 0 is set before updateChangedFlags, while the default branch sets it
                // after. For example, a stored changed of 4 gives updateChangedFlags(5) here.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.SearchTopBar((TextFieldValue) this.first, (FocusRequester) this.second, (Function1) this.third, (Function0) this.fourth, (Function0) this.fifth, (Function0) this.sixth, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                // This branch needs an Integer, not just any Number. It forwards changed as
                // stored, with bit 0 set, as the lambda's own restart does.
                int intValue = (Integer) changedValue;
                ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.first;
                // Unlike variant 0, this branch returns the lambda's own result instead of
                // kotlin.Unit.INSTANCE.
                return lambda.invoke(this.second, this.third, this.fourth, this.fifth, this.sixth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
            }
        }
    }
}
