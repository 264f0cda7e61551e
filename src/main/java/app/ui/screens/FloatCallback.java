/*
 * Binds a fixed float to a one-argument callback so it can be used where a no-argument action is
 * expected. Every index case does the same thing: it passes variant boxed as a Float to variable
 * and returns Unit.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FloatCallback implements Function0 {
    /**
     * Has no effect on behaviour, because all five branches are identical.
     */
    public final int index;
    public final Function1 variable;
    public final float variant;

    /**
     * The float is captured once, so each call of invoke sends the same value.
     */
    public FloatCallback(Function1 variable, float variant, int index) {
        this.index = index;
        this.variable = variable;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.variable.invoke(Float.valueOf(this.variant));
                return Unit.INSTANCE;
            case 1:
                this.variable.invoke(Float.valueOf(this.variant));
                return Unit.INSTANCE;
            case 2:
                this.variable.invoke(Float.valueOf(this.variant));
                return Unit.INSTANCE;
            case 3:
                this.variable.invoke(Float.valueOf(this.variant));
                return Unit.INSTANCE;
            default:
                this.variable.invoke(Float.valueOf(this.variant));
                return Unit.INSTANCE;
        }
    }
}
