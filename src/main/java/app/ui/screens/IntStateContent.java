/*
 * Composable content that reads the selected index from an int state and draws the bottom bar with
 * the item list, that index, and a remembered setter that writes back into the same state.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IntStateContent implements Function2 {
    public final List items;
    public final MutableIntState indexState;

    public IntStateContent(List list, MutableIntState mutableIntState) {
        this.items = list;
        this.indexState = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = ((Number) obj2).intValue();
        // Skips only when the low two bits of the flags equal 2 and the composer reports that it
        // may skip; any other flag value composes the body.
        if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(445173189, changedFlags, -1, "com.brivivex.shop.jy.LantaTorApp.<anonymous>.<anonymous> (AppScreens.kt:1268)");
            }
            MutableIntState mutableIntState = this.indexState;
            // Reading the value during composition makes this scope recompose when the index
            // changes, so the bar receives the fresh index.
            int intValue = mutableIntState.getIntValue();
            composer.startReplaceGroup(-394016771);
            // The setter is remembered and rebuilt only when the index state object changes.
            // Recompositions therefore pass the same instance to lantaTorBottomBar.
            boolean changed = composer.changed(mutableIntState);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                // Built from the state object alone; a change to the item list does not rebuild
                // the setter.
                rememberedValue = new IntStateSetter(mutableIntState, 8);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            AppScreens.LantaTorBottomBar(this.items, intValue, (Function1) rememberedValue, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Leaves this group's previous output in place without running the body.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
