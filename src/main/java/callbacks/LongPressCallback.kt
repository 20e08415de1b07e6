package callbacks

import androidx.compose.ui.geometry.Offset

/** The stories player's long-press handler: the press handler already pauses, so a long press does nothing more. */
class LongPressCallback(@JvmField val kind: Int) : (Offset) -> Unit {
    override fun invoke(offset: Offset) = Unit
}
