package layout

/** Stand-in for a measured child; holds Compose's Placeable. */
class Placeable(val placeable: androidx.compose.ui.layout.Placeable)
