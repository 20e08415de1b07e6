package gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/** Hands a tap on a story page to onPageTap with the page width, which tells a tap on the left half from one on the right. */
class PageTapCallback(@JvmField val width: Int, @JvmField val onPageTap: (Any?, Any?) -> Unit) : (Offset) -> Unit {
    override fun invoke(offset: Offset) = onPageTap(offset, width)
}

/** Hands a tap on the video to block with the player's width. */
class PlayerTapCallback(@JvmField val scope: PointerInputScope, @JvmField val block: (Any?, Any?) -> Unit) : (Offset) -> Unit {
    override fun invoke(offset: Offset) = block(offset, scope.size.width)
}
