/*
 * All three styles use one sans-serif family and take their size from the caller. The two label
 * styles also take a colour and differ only in weight: primary is SemiBold, secondary Normal.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

// The app's text styles for Compose screens.
val appFontFamily: FontFamily = FontFamily.SansSerif

/**
 * No colour is set, so the text takes its colour from wherever the style is applied.
 */
fun bodyTextStyle(fontSize: TextUnit): TextStyle =
    TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.Normal, fontSize = fontSize)

fun primaryLabelStyle(fontSize: TextUnit, color: Color): TextStyle =
    TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.SemiBold, fontSize = fontSize, color = color)

fun secondaryLabelStyle(fontSize: TextUnit, color: Color): TextStyle =
    TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.Normal, fontSize = fontSize, color = color)
