package app.ui.screens;

import kotlin.jvm.functions.Function0;

/**
 * The class {@code EmptyAction} is a no-op {@link Function0} with a single
 * shared instance exposed through {@code INSTANCE}.
 */
public final class EmptyAction implements Function0 {
    /** Shared singleton instance, safe to reuse since this action is stateless */
    public static final EmptyAction INSTANCE = new EmptyAction();

    /**
     * Does nothing and always returns kotlin.Unit.INSTANCE, so calling it repeatedly has no effect.
     */
    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
