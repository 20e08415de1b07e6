package graphics

import androidx.compose.ui.graphics.ColorFilter

/** Stand-in for the colour filter an image is drawn with; holds Compose's ColorFilter. */
class ColorFilterValue(val colorFilter: ColorFilter?)
