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
        // Sets only 16sp size, 24sp line height, 0.5sp spacing, normal weight and the default
        // family. The mask leaves every other argument at its default.
        TextStyle style = new TextStyle(0L, fontSize, normal, null, null, family, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        // The style fills the bodyLarge slot, and the mask keeps every other style at its default.
        appTypography = new Typography(null, null, null, null, null, null, null, null, null, style, null, null, null, null, null, 32255, null);
    }
}
