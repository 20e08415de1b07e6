package layout

/** Stand-in for the scope children are placed in; hands on to Compose's Placeable.PlacementScope. */
class PlacementScope(val scope: androidx.compose.ui.layout.Placeable.PlacementScope) {
    companion object {
        @JvmStatic
        fun place(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) {
            with(scope.scope) { placeable.placeable.place(x, y) }
        }

        /** Mirrors the position in right-to-left layouts. */
        @JvmStatic
        fun placeRelative(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) {
            with(scope.scope) { placeable.placeable.placeRelative(x, y) }
        }
    }
}
