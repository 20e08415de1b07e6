package theme

import androidx.compose.ui.text.font.FontFamily

/** The app's text font. */
val appFontFamily: FontFamily = FontFamily.SansSerif
