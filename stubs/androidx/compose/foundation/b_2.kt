package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Stand-in for an obfuscated overscroll effect no artifact holds under this name (the platform edge
 * glow is not rebuilt): scrolls and flings pass straight through and nothing is drawn.
 */
@OptIn(ExperimentalFoundationApi::class)
class b_2(val context: Any?, val configuration: Any?) : OverscrollEffect {
    override fun applyToScroll(delta: Offset, source: NestedScrollSource, performScroll: (Offset) -> Offset): Offset =
        performScroll(delta)

    override suspend fun applyToFling(velocity: Velocity, performFling: suspend (Velocity) -> Velocity) {
        performFling(velocity)
    }

    override val isInProgress: Boolean
        get() = false

    override val effectModifier: Modifier
        get() = Modifier

    @OptIn(ExperimentalFoundationApi::class)
    companion object {
        @JvmStatic
        fun none(): OverscrollEffect = b_2(null, null)
    }
}
