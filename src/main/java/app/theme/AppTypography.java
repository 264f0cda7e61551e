/*
 * Builds the app's Material 3 Typography once, at class load. Its one custom style is 16sp text on
 * a 24sp line height with 0.5sp letter spacing, in the default font family at normal weight.
 */
package app.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class AppTypography {
    public static final Typography appTypography;

    static {
        SystemFontFamily family = FontFamily.Companion.getDefault();
        FontWeight normal = FontWeight.Companion.getNormal();
        long fontSize = TextUnitKt.getSp(16);
        long lineHeight = TextUnitKt.getSp(24);
        long letterSpacing = TextUnitKt.getSp(0.5D);
        // textStyleOf takes size, weight, family, spacing and line height in that order, which
        // differs from the order of the locals above.
        TextStyle style = ThemeKt.textStyleOf(fontSize, normal, family, letterSpacing, lineHeight);
        // The style fills the bodyLarge slot; every other style keeps its default.
        Typography d = new Typography();
        // The constructor is positional in slot order from display to label, so moving an argument
        // puts that style into a different slot.
        appTypography = new Typography(d.getDisplayLarge(), d.getDisplayMedium(), d.getDisplaySmall(), d.getHeadlineLarge(), d.getHeadlineMedium(), d.getHeadlineSmall(), d.getTitleLarge(), d.getTitleMedium(), d.getTitleSmall(), style, d.getBodyMedium(), d.getBodySmall(), d.getLabelLarge(), d.getLabelMedium(), d.getLabelSmall());
    }
}
