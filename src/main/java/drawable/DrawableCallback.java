/*
 * Listener for Drawable show and hide events; both default to no-ops.
 */
package drawable;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    default void onDrawableShown(Drawable d) {}
    default void onDrawableHidden(Drawable d) {}
}
