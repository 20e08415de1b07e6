/*
 * Drives horizontal dragging of a SlidingPaneLayout child through ViewDragHelper callbacks. A drag
 * is captured or started only when isDraggable allows it. While dragging, the position is clamped
 * to a span of d from the start edge, and c is set to that position as a fraction of d. On release
 * the child is sent to one end of the span, chosen by velocity or, at zero velocity, by c. When
 * j.a is idle, the listeners in i are switched on or off. When c() is true, every position
 * calculation is mirrored from the right edge.
 */
package app.ui.slidingpanel

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.customview.widget.ViewDragHelper
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import kotlin.math.max
import kotlin.math.min
import panel.PanelStateListener

/**
 * A [ViewDragHelper.Callback] for [SlidingPaneLayout] that handles drag/swipe
 * interaction of its sliding panel and notifies the panel's listeners.
 */
class SlidingPanelDragCallback(
    val slidingPanel: SlidingPaneLayout) : ViewDragHelper.Callback() {
    /**
     * Whether the sliding panel may currently be dragged.
     *
     * @return whether the sliding panel may be dragged.
     */
    val isDraggable: Boolean
        get() {
            // Dragging is refused whenever e is true; otherwise notLockedOpen decides.
            return if (slidingPanel.e) {
                false
            } else  notLockedOpen()
        }

    // The panel's mode (n0) decides, together with d(), whether dragging is allowed
    private fun notLockedOpen():Boolean{
            if (slidingPanel.n0 == 3) {
                return false
            }
            // Case by case: n0 of 3 never allows dragging, 1 allows it only when d() is false, 2
            // only when d() is true, and any other value always allows it.
            return if (slidingPanel.d() && slidingPanel.n0 == 1) {
                false
            } else {
                slidingPanel.d() || slidingPanel.n0 != 2
            }
        }

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        // Only capture slideable views while the panel may be dragged
        return if (!isDraggable) {
            false
        } else (child.layoutParams as LayoutParams).slideable
    }

    override fun onViewDragStateChanged(state: Int) {
        // The state argument is ignored and j.a is read instead. At idle, c of exactly 1 takes
        // updateOnClosed, and any other value, 0.5 included, takes updateOnOpen.
        if (slidingPanel.j.a == ViewDragHelper.STATE_IDLE) {
            if (slidingPanel.c == 1f) {
                updateOnClosed()
            } else {
                updateOnOpen()
            }
        }
    }

    private fun updateOnOpen() {
        // Both branches do the same thing, so every listener in i is enabled whatever its kind.
        for (listener in slidingPanel.i) {
            when ((listener as PanelStateListener).kind) {
                0 -> listener.setEnabled(true)
                else -> listener.setEnabled(true)
            }
        }
        updatePanelAccessiblityStateEvent()
        slidingPanel.o = true
    }

    private fun updateOnClosed() {
        // f receives b before every listener is disabled; o is set last.
        slidingPanel.f(slidingPanel.b)
        for (listener in slidingPanel.i) {
            when ((listener as PanelStateListener).kind) {
                0 -> listener.setEnabled(false)
                else -> listener.setEnabled(false)
            }
        }
        updatePanelAccessiblityStateEvent()
        slidingPanel.o = false
    }

    private fun updatePanelAccessiblityStateEvent() {
        slidingPanel.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
    }

    override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
        // Make all child views visible in preparation for sliding things around
        val childCount = slidingPanel.childCount
        for (i in 0 until childCount) {
            val v = slidingPanel.getChildAt(i)
            // Only INVISIBLE children are changed; GONE children stay hidden.
            if (v.visibility == View.INVISIBLE) {
                v.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewPositionChanged(
        changedView: View, left: Int, top: Int,
        dx: Int, dy: Int) {
        // Without b, c is reset to 0, but the panel is still invalidated.
        if(  null    ==  slidingPanel.b) {
            slidingPanel.c = 0f
        }else{
            val isRtl = slidingPanel.c()
            val lp = slidingPanel.b.layoutParams as LayoutParams
            val childWidth = slidingPanel.b.width

            // For width 1000, left 300 and child width 500 in mirrored mode, newStart is 200.
            val newStart = if (isRtl) slidingPanel.width - left - childWidth else left
            val paddingStart = if (isRtl) slidingPanel.paddingRight else slidingPanel.paddingLeft
            val marginStart = if (isRtl) lp.rightMargin else lp.leftMargin
            val offset = paddingStart + marginStart
            // With offset 16, newStart 216 and d 400, c becomes 0.5.
            slidingPanel.c = (newStart - offset).toFloat() / slidingPanel.d

            // Listeners take no action while the panel slides
            for (listener in slidingPanel.i) {
                when ((listener as PanelStateListener).kind) {
                    else -> Unit
                }
            }
        }
        slidingPanel.invalidate()
    }

    override fun getViewHorizontalDragRange(child: View): Int {
        return slidingPanel.d
    }

    override fun clampViewPositionHorizontal(
        child: View, left: Int,
        dx: Int): Int {
        // Left-to-right example: with paddingLeft 16, leftMargin 0 and d 400, left is kept within
        // 16..416, so 500 becomes 416 and 0 becomes 16.
        val layoutParams = slidingPanel.b.layoutParams as LayoutParams
        return if (slidingPanel.c()) {
            max(
                min(
                    left,
                    slidingPanel.width - slidingPanel.paddingRight - layoutParams.rightMargin - slidingPanel.b.width
                ),
                slidingPanel.width - slidingPanel.paddingRight - layoutParams.rightMargin - slidingPanel.b.width - slidingPanel.d
            )
        } else {
            min(
                max(left, slidingPanel.paddingLeft + layoutParams.leftMargin),
                slidingPanel.paddingLeft + layoutParams.leftMargin + slidingPanel.d
            )
        }
    }

    override fun clampViewPositionVertical(
        child: View,
        top: Int,
        dy: Int): Int {
        // Make sure we never move views vertically.
        return child.top
    }

    /**
     * Both edge callbacks share the isDraggable gate and pass b, not a touched child, to j.c.
     */
    override fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {
        if (!isDraggable) {
            return
        }
        slidingPanel.j.c(pointerId, slidingPanel.b)
    }

    override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
        if (!isDraggable) {
            return
        }
        slidingPanel.j.c(pointerId, slidingPanel.b)
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        var left: Int
        val lp = releasedChild.layoutParams as LayoutParams

        if (slidingPanel.c()) {
            var startToRight = slidingPanel.paddingRight + lp.rightMargin
            if (xvel < 0 || xvel == 0f && slidingPanel.c > .5f) {
                // Settle at the far end of the drag range
                startToRight += slidingPanel.d
            }
            left = slidingPanel.width - startToRight - slidingPanel.b.width
        } else {
            left = slidingPanel.paddingLeft + lp.leftMargin
            // With paddingLeft 16, leftMargin 0 and d 400, the release settles at 16, or at 416
            // when xvel > 0 or when xvel is 0 and c is above 0.5.
            if (xvel > 0 || xvel == 0f && slidingPanel.c > .5f) {
                // Settle at the far end of the drag range
                left += slidingPanel.d
            }
        }
        // The chosen left and the child's unchanged top go to j.s.
        slidingPanel.j.s(left, releasedChild.top)
        slidingPanel.invalidate()
    }


}
