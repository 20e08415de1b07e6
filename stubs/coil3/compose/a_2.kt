package coil3.compose

import androidx.compose.ui.graphics.painter.Painter

/** Stand-in for an obfuscated coil class no coil artifact holds: the painter a subcomposed image draws. */
class a_2(val painter: Painter)
