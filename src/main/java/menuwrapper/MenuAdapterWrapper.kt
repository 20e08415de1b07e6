package menuwrapper

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each submitted adapter as one row: a nested vertical list holding that adapter. The rows
 * keep their position as stable id.
 */
class MenuAdapterWrapper(val kind: Int) :
    ListAdapter<RecyclerView.Adapter<*>, MenuAdapterWrapper.Holder>(SameAdapter) {

    class Holder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    override fun getItemId(position: Int): Long = position.toLong()

    /** Apart from MenuAdapter's kinds (0, 1): the profile's list shares one view type space between them. */
    override fun getItemViewType(position: Int): Int = 2 + kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val list = RecyclerView(parent.context)
        list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(parent.context)
        list.isNestedScrollingEnabled = false
        return Holder(list)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.list.adapter = getItem(position)
    }

    private object SameAdapter : DiffUtil.ItemCallback<RecyclerView.Adapter<*>>() {
        override fun areItemsTheSame(oldItem: RecyclerView.Adapter<*>, newItem: RecyclerView.Adapter<*>) = oldItem === newItem
        override fun areContentsTheSame(oldItem: RecyclerView.Adapter<*>, newItem: RecyclerView.Adapter<*>) = oldItem === newItem
    }
}
