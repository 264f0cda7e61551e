/*
 * Defines six Compose colors from packed 32-bit ARGB longs, named primary, secondary and tertiary
 * for each of a dark and a light scheme.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ThemeColors {
    public static final long darkPrimary = ColorKt.Color(4284895396L);
    public static final long darkSecondary = ColorKt.Color(4284636017L);
    public static final long darkTertiary = ColorKt.Color(4286403168L);
    public static final long lightPrimary = ColorKt.Color(4291869951L);
    public static final long lightSecondary = ColorKt.Color(4291609308L);
    public static final long lightTertiary = ColorKt.Color(4293900488L);
}
