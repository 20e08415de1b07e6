package viewhelpers

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/** Smooth scroll of the live comments list, toward the position its layout manager points at. */
class LiveCommentsSmoothScroller(
    private val layoutManager: LinearLayoutManager,
    context: Context
) : LinearSmoothScroller(context) {
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
        layoutManager.computeScrollVectorForPosition(targetPosition)
}
