/*
 * Binds one CommentDto to a one-argument callback, giving a no-argument action that forwards that
 * comment to the callback when invoked.
 */
package app.ui.screens;

import com.brivivex.shop.jy.data.remote.CommentDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CommentClickAction implements Function0 {
    public final int kind;

    public final Function1 onClick;

    /**
     * Passed to onClick unchanged on each invoke and not checked first, so a null comment reaches
     * the callback as null.
     */
    public final CommentDto comment;

    /**
     * The int parameter sets kind, which only picks a switch branch and never changes which object
     * onClick receives.
     */
    public CommentClickAction(Function1 function1, CommentDto commentDto, int n) {
        this.kind = n;
        this.onClick = function1;
        this.comment = commentDto;
    }

    @Override
    public final Object invoke() {
        // Every kind, including unknown ones, hands the same comment to onClick and returns
        // kotlin.Unit.INSTANCE.
        switch (this.kind) {
            default: {
                Function1 function1 = this.onClick;
                Object object = this.comment;
                function1.invoke(object);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Function1 function12 = this.onClick;
                Object object = this.comment;
                function12.invoke(object);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Function1 function13 = this.onClick;
                Object object = this.comment;
                function13.invoke(object);
                return kotlin.Unit.INSTANCE;
            }
            // Case 0 has no body of its own and leaves the switch, so it reaches the shared call
            // after the switch.
            case 0: 
        }
        Function1 function14 = this.onClick;
        Object object = this.comment;
        function14.invoke(object);
        return kotlin.Unit.INSTANCE;
    }
}
