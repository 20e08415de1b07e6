package ui

import androidx.compose.ui.Alignment

/** Stand-in for where an image sits in its bounds; holds Compose's Alignment. */
class ScaleSpec(val alignment: Alignment)
