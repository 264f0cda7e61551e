/*
 * Each shared instance, picked by variant, renders one piece of composable content. Variants 0 and
 * 1 each show a fixed Chinese string as Text in AppScreens.subtitleColor, and variant 3 wraps
 * ComposableLambdas.lambda36 in a Surface. Every branch first checks whether the composer may skip
 * the group.
 */
package app.ui.screens;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;

import app.theme.AppTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Six shared stateless composable lambdas, with variant selecting the content. Variants 2 and 4
 * render the same lantaTorApp root, and variant 5 or any other value renders AppTheme content.
 */
public final class ScreenPreviewLambda implements Function2 {
    /**
     * The six instances are created once and shared; each holds only its variant, so reusing them
     * across compositions carries no per-call state.
     */
    public static final ScreenPreviewLambda lambda1 = new ScreenPreviewLambda(0);
    public static final ScreenPreviewLambda lambda2 = new ScreenPreviewLambda(1);
    public static final ScreenPreviewLambda lambda3 = new ScreenPreviewLambda(2);
    public static final ScreenPreviewLambda lambda4 = new ScreenPreviewLambda(3);
    public static final ScreenPreviewLambda lambda5 = new ScreenPreviewLambda(4);
    public static final ScreenPreviewLambda lambda6 = new ScreenPreviewLambda(5);
    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits of the flags equal 2 and composer.getSkipping() is true,
                // nothing is emitted and skipToGroupEnd jumps past the group; otherwise the
                // content is emitted. For example, flags 6 give 6 & 3 = 2, so a skipping composer
                // skips, while flags 7 give 3 and always render.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // Apart from the text and color, the Text call passes null or zero for its
                    // optional parameters and fixed int masks as its trailing arguments.
                    TextKt.Text__4IGK_g("请输入弹幕", null, AppScreens.subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                }
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    break;
                } else {
                    TextKt.Text__4IGK_g("发一条友善的评论", null, AppScreens.subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 390, 0, 131066);
                }
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                    break;
                } else {
                    // This branch and variant 4 produce the same output, so changing one does not
                    // change the other.
                    AppScreens.lantaTorApp(composer3, 0);
                }
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                    break;
                } else {
                    // Surface receives null and zero for its styling parameters and takes
                    // ComposableLambdas.lambda36 as its content.
                    SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0f, 0.0f, null, (Function2<? super Composer, ? super Integer, Unit>) ComposableLambdas.lambda36, composer4, 12582912, 127);
                }
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                    break;
                } else {
                    AppScreens.lantaTorApp(composer5, 0);
                }
                break;
            default:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                    break;
                } else {
                    // AppTheme.Content is called with false as its first argument and
                    // PreviewLambdas.lambda01 as the content to theme.
                    AppTheme.Content(false, PreviewLambdas.lambda01, composer6, 384);
                }
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Any int is accepted; values outside 0 to 4 behave like 5.
     */
    public ScreenPreviewLambda(int variant) {
        this.variant = variant;
    }
}
