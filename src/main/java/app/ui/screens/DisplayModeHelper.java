/*
 * Static one-line wrappers that each apply a single platform setting: image decoder mutability and
 * allocator, text layout fallback line spacing, and the window's display-cutout mode.
 */
package app.ui.screens;

import android.graphics.ImageDecoder;
import android.text.StaticLayout;
import android.view.WindowManager;

public abstract class DisplayModeHelper {

    public static void disableMutableRequired(ImageDecoder decoder) {
        decoder.setMutableRequired(false);
    }

    /**
     * The ALWAYS cutout constant needs a newer platform level than SHORT_EDGES; both methods
     * overwrite any cutout mode already set in params.
     */
    public static void setCutoutModeAlways(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setLineSpacingFallbacks(StaticLayout.Builder builder, boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }

    public static void setCutoutModeShortEdges(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
