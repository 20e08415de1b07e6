package constraints

import androidx.compose.ui.unit.Constraints

/** Stand-in for reading packed layout constraints; hands on to Compose's Constraints (minimum size). */
object ConstraintValues {
    @JvmStatic
    fun widthOf(constraints: Long): Int = Constraints(constraints).minWidth

    @JvmStatic
    fun heightOf(constraints: Long): Int = Constraints(constraints).minHeight
}
