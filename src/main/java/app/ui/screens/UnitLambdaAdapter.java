/*
 * Kotlin no-argument function that runs the wrapped StateUpdateAction and returns Unit. Both
 * switch branches do the same thing, so variant does not change what invoke does.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class UnitLambdaAdapter implements Function0 {
    public final int variant;
    public final StateUpdateAction action;

    public UnitLambdaAdapter(StateUpdateAction action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
