/*
 * Restart lambda shared by several composables. It holds five untyped arguments, the first call's
 * change bits and a kind. On invoke it casts the five arguments to the types the chosen callee
 * expects and calls it. Cases 0 to 5 each call one AppScreens composable; kind 6 delegates to
 * ComposableLambdaImpl.n; any other kind renders an image through PainterContent.render.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.ContentScale;

import coil.compose.AsyncImagePainter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda2 implements Function2 {
    /**
     * These five slots have no fixed type. Their meaning depends on kind; a value of the wrong
     * type for its kind fails with ClassCastException on invoke.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    /**
     * Change bits from the first call. Every case except 6 forwards them with bit 1 set through
     * updateChangedFlags.
     */
    public final int changedFlags;
    public final int kind;

    public ScreenContentLambda2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.kind = i2;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
        this.fifthArg = obj5;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Mapping: 0 waterfallRow (three AnimeCardUi, Function1, Modifier.Companion); 1
        // detailInfoCard (three Strings, ImageVector, Modifier); 2 showAccountProfileDialog; 3
        // AccountFormContainer; 4 mineActionCard; 5 ContentSection; 6 the lambda implementation;
        // anything else the image renderer.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Case 0 expects the fifth slot to be Modifier.Companion itself, not an arbitrary
                // Modifier.
                AppScreens.waterfallRow((AnimeCardUi) this.firstArg, (AnimeCardUi) this.secondArg, (AnimeCardUi) this.thirdArg, (Function1) this.fourthArg, (Modifier.Companion) this.fifthArg, composer, updateChangedFlags);
                return CoroutineKeys.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Example: kind 1 with ("a", "b", "c", icon, modifier) calls detailInfoCard with
                // those three strings, the icon and the modifier, in that order.
                AppScreens.detailInfoCard((String) this.firstArg, (String) this.secondArg, (String) this.thirdArg, (ImageVector) this.fourthArg, (Modifier) this.fifthArg, composer2, updateChangedFlags2);
                return CoroutineKeys.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Case 2 expects three Strings, a dismiss-style Function0 and a Function3 content
                // slot.
                AppScreens.showAccountProfileDialog((String) this.firstArg, (String) this.secondArg, (String) this.thirdArg, (Function0) this.fourthArg, (Function3) this.fifthArg, composer3, updateChangedFlags3);
                return CoroutineKeys.Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Case 3 takes the icon first, then two Strings, the Function0 and a
                // ComposableLambda body; this matches how the password dialog calls
                // AccountFormContainer directly.
                AppScreens.AccountFormContainer((ImageVector) this.firstArg, (String) this.secondArg, (String) this.thirdArg, (Function0) this.fourthArg, (ComposableLambda) this.fifthArg, composer4, updateChangedFlags4);
                return CoroutineKeys.Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Case 4 takes the Modifier fourth and the Function0 fifth, the reverse of case
                // 3's slot order.
                AppScreens.mineActionCard((ImageVector) this.firstArg, (String) this.secondArg, (String) this.thirdArg, (Modifier) this.fourthArg, (Function0) this.fifthArg, composer5, updateChangedFlags5);
                return CoroutineKeys.Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Case 5 expects a title String, a List, a PosterPosition, a Function1 and a
                // Function0.
                AppScreens.ContentSection((String) this.firstArg, (List) this.secondArg, (PosterPosition) this.thirdArg, (Function1) this.fourthArg, (Function0) this.fifthArg, composer6, updateChangedFlags6);
                return CoroutineKeys.Unit.INSTANCE;
            case 6:
                // Case 6 passes the raw stored flags and the boxed changed value on; the callee
                // does its own flag handling.
                return ComposableLambdaImpl.n((ComposableLambdaImpl) this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg, this.changedFlags, (Composer) composerObj, (Integer) changedObj);
            default:
                Composer composer7 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The default case covers any kind from 7 upward. It expects slots ordered as
                // Modifier, AsyncImagePainter, String, Alignment, ContentScale.
                image.PainterContent.render((Modifier) this.firstArg, (AsyncImagePainter) this.secondArg, (String) this.thirdArg, (Alignment) this.fourthArg, (ContentScale) this.fifthArg, composer7, updateChangedFlags7);
                return CoroutineKeys.Unit.INSTANCE;
        }
    }
}
