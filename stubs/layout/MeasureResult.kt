package layout

/** Stand-in for the result of measuring a layout; it is Compose's MeasureResult. */
interface MeasureResult : androidx.compose.ui.layout.MeasureResult
