package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// The "dark" shades carry the light scheme and the "light" shades the dark one, so that each
// primary keeps its contrast against the scheme's background.
private val darkScheme = darkColorScheme(
    primary = Color(ThemeColors.lightPrimary.toULong()),
    secondary = Color(ThemeColors.lightSecondary.toULong()),
    tertiary = Color(ThemeColors.lightTertiary.toULong())
)
private val lightScheme = lightColorScheme(
    primary = Color(ThemeColors.darkPrimary.toULong()),
    secondary = Color(ThemeColors.darkSecondary.toULong()),
    tertiary = Color(ThemeColors.darkTertiary.toULong())
)

/** The app's Material theme: [ThemeColors] by role and [AppTypography]. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (darkTheme) darkScheme else lightScheme,
        typography = AppTypography.appTypography,
        content = content
    )
}

/** A TextStyle for Java, which can't reach its constructors (value-class parameters): sizes come packed. */
fun textStyleOf(fontSize: Long, fontWeight: FontWeight, fontFamily: FontFamily, letterSpacing: Long, lineHeight: Long): TextStyle =
    TextStyle(fontSize = textUnit(fontSize), fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = textUnit(letterSpacing), lineHeight = textUnit(lineHeight))

// A packed TextUnit: its type in the high 32 bits (1 sp, 2 em), its value's float bits in the low.
private fun textUnit(packed: Long): TextUnit = Float.fromBits(packed.toInt()).let { if (packed ushr 32 == 2L) it.em else it.sp }
