package app.koin

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the items of a list: [horizontalDp] between items side by side, [verticalDp] between rows. */
class SpacingItemDecoration(val horizontalDp: Int, val verticalDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) return
        val density = Resources.getSystem().displayMetrics.density
        outRect.left = (horizontalDp * density).toInt()
        outRect.top = (verticalDp * density).toInt()
    }
}
