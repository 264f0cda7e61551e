/*
 * Runs one of two screen actions chosen by type. Type 0 shares the anime of the PlayerPageState
 * held in the state. Any other value clears the state to an empty list and saves that list as
 * search history.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final  class ContextAction implements Function0 {
   public final int type;
   public final Context $context;
   /**
    * For type 0 this must hold a PlayerPageState, or the cast in invoke throws ClassCastException.
    */
   public final MutableState $show$delegate;

   public ContextAction(Context context, MutableState state, int type) {
      this.type = type;
      this.$context = context;
      this.$show$delegate = state;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      Context context = this.$context;
      MutableState state = this.$show$delegate;
      switch (this.type) {
         case 0:
            AppScreens.shareAppLink(context, ((PlayerPageState)state.getValue()).getAnime());
            break;
         default:
            EmptyList emptyList = EmptyList.INSTANCE;
            float width = AppScreens.cardWidth;
            state.setValue(emptyList);
            // Reads back the value stored just above, so the history that gets saved is the empty
            // list.
            AppScreens.saveSearchHistory(context, (List)state.getValue());
      }

      return unit;
   }
}
