package ui

import androidx.compose.ui.Modifier

/** Stand-in for the element chain an image is laid out with; holds Compose's Modifier. */
class UiElement(val modifier: Modifier)
