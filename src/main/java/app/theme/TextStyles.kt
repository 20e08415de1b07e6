/*
 * Builds Compose text styles in the app font family: medium weight with a caller's colour, or bold
 * for titles.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import theme.appFontFamily

/** Text styles of the player and lesson screens. */
object TextStyles {
    fun primaryTextStyle(fontSize: TextUnit, color: Color): TextStyle =
        TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.Medium, fontSize = fontSize, color = color)

    /**
     * The colour is fixed to white; only the size varies.
     */
    fun titleTextStyle(fontSize: TextUnit): TextStyle =
        TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.Bold, fontSize = fontSize, color = Color.White)
}
