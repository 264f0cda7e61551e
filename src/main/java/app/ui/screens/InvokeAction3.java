/*
 * Adapter that runs a wrapped no-argument action and returns Unit. The type selects a switch
 * branch, but all 29 numbered cases and the default do the same thing, so the result never depends
 * on type.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class InvokeAction3 implements Function0 {
   /**
    * Any int is accepted: values outside 0 to 28 reach the default branch, which behaves like
    * every other branch.
    */
   public final int type;
   /**
    * Called once per invoke, on the caller's thread; its return value is discarded, and any
    * exception it throws propagates to the caller of invoke.
    */
   public final Function0 action;

   public InvokeAction3(int type, Function0 action) {
      this.type = type;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      // Each branch calls action and returns Unit.INSTANCE. To give one type different behaviour,
      // only its own case needs to change.
      switch (this.type) {
         case 0:
            this.action.invoke();
            // Unit is returned in place of the action's own result, so a caller never sees what
            // action produced.
            return Unit.INSTANCE;
         case 1:
            this.action.invoke();
            return Unit.INSTANCE;
         case 2:
            this.action.invoke();
            return Unit.INSTANCE;
         case 3:
            this.action.invoke();
            return Unit.INSTANCE;
         case 4:
            this.action.invoke();
            return Unit.INSTANCE;
         case 5:
            this.action.invoke();
            return Unit.INSTANCE;
         case 6:
            this.action.invoke();
            return Unit.INSTANCE;
         case 7:
            this.action.invoke();
            return Unit.INSTANCE;
         case 8:
            this.action.invoke();
            return Unit.INSTANCE;
         case 9:
            this.action.invoke();
            return Unit.INSTANCE;
         case 10:
            this.action.invoke();
            return Unit.INSTANCE;
         case 11:
            this.action.invoke();
            return Unit.INSTANCE;
         case 12:
            this.action.invoke();
            return Unit.INSTANCE;
         case 13:
            this.action.invoke();
            return Unit.INSTANCE;
         case 14:
            this.action.invoke();
            return Unit.INSTANCE;
         case 15:
            this.action.invoke();
            return Unit.INSTANCE;
         case 16:
            this.action.invoke();
            return Unit.INSTANCE;
         case 17:
            this.action.invoke();
            return Unit.INSTANCE;
         case 18:
            this.action.invoke();
            return Unit.INSTANCE;
         case 19:
            this.action.invoke();
            return Unit.INSTANCE;
         case 20:
            this.action.invoke();
            return Unit.INSTANCE;
         case 21:
            this.action.invoke();
            return Unit.INSTANCE;
         case 22:
            this.action.invoke();
            return Unit.INSTANCE;
         case 23:
            this.action.invoke();
            return Unit.INSTANCE;
         case 24:
            this.action.invoke();
            return Unit.INSTANCE;
         case 25:
            this.action.invoke();
            return Unit.INSTANCE;
         case 26:
            this.action.invoke();
            return Unit.INSTANCE;
         case 27:
            this.action.invoke();
            return Unit.INSTANCE;
         case 28:
            this.action.invoke();
            return Unit.INSTANCE;
         // Also taken for negative types; for example, type -1 still runs action exactly once.
         default:
            this.action.invoke();
            return Unit.INSTANCE;
      }
   }
}
