package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.MultiViewAdapter
import com.garreno.persistence.model.HomeTag

/**
 * A tap in the home tags list: kind 2 selects the tapped tag (and unselects the others), kind 1
 * (the back entry) unselects them all.
 */
class TagClickListener(
    val item: HomeTag,
    val binding: Any,
    val adapter: MultiViewAdapter,
    val holder: RecyclerView.ViewHolder,
    val kind: Int
) : View.OnClickListener {
    constructor(binding: Any, adapter: MultiViewAdapter, holder: RecyclerView.ViewHolder, item: HomeTag, kind: Int) :
        this(item, binding, adapter, holder, kind)

    override fun onClick(view: View?) {
        for (tag in adapter.currentList) {
            (tag as HomeTag).isSelected = kind == 2 && tag === item
        }
        adapter.notifyDataSetChanged()
    }
}
