/*
 * Small action over one MutableState, chosen by type. Type 0 computes a count from a list held in
 * the state. Every other type writes null, true or false into the state, either directly or
 * through AppScreens.setState. Type 0 returns a boxed Integer and the other types return Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class StateSetterAction implements Function0 {
   public final int type;
   /**
    * For type 0 this must hold a List, or invoke throws ClassCastException. Types 1, 3, 11, 23 and
    * 28 store null, and the remaining types store a Boolean.
    */
   public final MutableState s;

   public StateSetterAction(MutableState state, int type) {
      this.type = type;
      this.s = state;
   }

   @Override
   public final Object invoke() {
      int count;
      switch (this.type) {
         case 0:
            // An empty list still reserves 7 slots; otherwise at least one
            count = ((List)this.s.getValue()).isEmpty() ? 7 : ((List)this.s.getValue()).size();
            // Example: an empty list gives 7 and a three-item list gives 3; a non-empty list
            // always has a size of at least 1.
            if (count < 1) {
               count = 1;
            }
            // Boxed Integer result; callers that use type 0 must read it as a number, not as Unit.
            return count;
         case 1:
            this.s.setValue(null);
            return Unit.INSTANCE;
         case 2:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 3:
            this.s.setValue(null);
            return Unit.INSTANCE;
         case 4:
            this.s.setValue(true);
            return Unit.INSTANCE;
         case 5:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 6:
            this.s.setValue(true);
            return Unit.INSTANCE;
         case 7:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 8:
            // Types 8, 21, 22, 24, 27 and the default go through AppScreens.setState instead of
            // setValue, so whatever that method does beyond storing the value applies only to
            // them.
            AppScreens.setState(this.s, false);
            return Unit.INSTANCE;
         case 9:
            this.s.setValue(true);
            return Unit.INSTANCE;
         case 10:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 11:
            this.s.setValue(null);
            return Unit.INSTANCE;
         case 12:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 13:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 14:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 15:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 16:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 17:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 18:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 19:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 20:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 21:
            AppScreens.setState(this.s, true);
            return Unit.INSTANCE;
         case 22:
            AppScreens.setState(this.s, false);
            return Unit.INSTANCE;
         case 23:
            this.s.setValue(null);
            return Unit.INSTANCE;
         case 24:
            AppScreens.setState(this.s, true);
            return Unit.INSTANCE;
         case 25:
            this.s.setValue(true);
            return Unit.INSTANCE;
         case 26:
            this.s.setValue(false);
            return Unit.INSTANCE;
         case 27:
            AppScreens.setState(this.s, false);
            return Unit.INSTANCE;
         case 28:
            this.s.setValue(null);
            return Unit.INSTANCE;
         // Any type above 28 or below 0 lands here and sets true through AppScreens.setState.
         default:
            AppScreens.setState(this.s, true);
            return Unit.INSTANCE;
      }
   }
}
