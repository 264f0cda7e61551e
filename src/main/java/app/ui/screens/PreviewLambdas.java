/*
 * Two static ComposableLambda objects with fixed integer keys, wrapping ScreenPreviewLambda's main
 * label and main content blocks; both are created once, when the class loads.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewLambdas {
   public static final ComposableLambda lambda01 = ComposableLambdaKt.composableLambdaInstance(1836468232, false, ScreenPreviewLambda.mainLabelLambda);
   public static final ComposableLambda lambda02 = ComposableLambdaKt.composableLambdaInstance(-1170673883, false, ScreenPreviewLambda.mainContentLambda);
}
