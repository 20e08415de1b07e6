package layout

/** Stand-in for the scope a layout is measured in; it is Compose's MeasureScope, with a static layout call. */
interface MeasureScope : androidx.compose.ui.layout.MeasureScope {
    companion object {
        /** Sizes the layout through Compose and runs placement with the scope wrapped as a PlacementScope. */
        @JvmStatic
        fun layout(scope: MeasureScope, width: Int, height: Int, placement: (Any?) -> Any?): MeasureResult {
            val result = scope.layout(width, height) { placement(PlacementScope(this)) }
            return object : MeasureResult, androidx.compose.ui.layout.MeasureResult by result {}
        }
    }
}
