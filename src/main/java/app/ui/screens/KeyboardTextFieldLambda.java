/*
 * Captures every argument of an AccountInputField call and replays that call when invoked with a
 * Composer. The field is composed again with the same value, change handler, label, icon,
 * modifier, visual transformation, keyboard options and actions, and trailing content.
 */
package app.ui.screens;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyboardTextFieldLambda implements Function2 {
    public final String text;
    public final Function1 onValueChange;
    public final String label;
    public final ImageVector icon;
    public final Modifier modifier;
    public final VisualTransformation visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final ComposableLambda content;
    public final int changedBits;
    public final int extraBits;

    /**
     * The trailingIcon parameter is stored in content and value is stored in text. The replayed
     * call reads them back in matching positions, so reordering either side changes which slot
     * receives which value.
     */
    public KeyboardTextFieldLambda(String value, Function1 onValueChange, String label, ImageVector icon, Modifier modifier, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, ComposableLambda trailingIcon, int $changed, int extraBits) {
        this.text = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.icon = icon;
        this.modifier = modifier;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.content = trailingIcon;
        this.changedBits = $changed;
        this.extraBits = extraBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Only changedBits passes through updateChangedFlags, with bit 0 set first. extraBits
        // reaches AccountInputField unchanged as its last argument, after composer. The Integer
        // argument is cast and checked for null but not read.
        AppScreens.AccountInputField(this.text, this.onValueChange, this.label, this.icon, this.modifier, this.visualTransformation, this.keyboardOptions, this.keyboardActions, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extraBits);
        return Unit.INSTANCE;
    }
}
