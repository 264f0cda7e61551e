/*
 * Adapts a Kotlin Function1 into a java.util.function.Predicate. Every kind invokes the same
 * function.
 */
package app.player;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public  final class PlayerPredicate implements Predicate {
    public final Function1 predicate;

    public final int kind;

    public PlayerPredicate(Function1 predicate, int kind) {
        this.kind = kind;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object param) {
        switch(this.kind) {
        case 0:
            // The result is cast to Boolean and unboxed, so a function that returns null or a
            // non-Boolean throws here.
            return (Boolean) this.predicate.invoke(param);
        default:
            return (Boolean) this.predicate.invoke(param);
        }
    }
}
