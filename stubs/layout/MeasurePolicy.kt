package layout

/** Stand-in for a layout's measure policy, written so Java can implement it (no mangled names). */
interface MeasurePolicy {
    fun measure(scope: MeasureScope, measurables: List<*>, constraints: Long): MeasureResult
}
