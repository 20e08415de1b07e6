/*
 * A ListAdapter over untyped items whose diffing is left to the callback passed in; every row
 * inflates menu_item and shows a Product's name.
 */
package wrappers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.persistence.model.Product

/** A list of products (kind 3: the user's purchases), one row each with its name. */
class MenuAdapterWrapper(diffCallback: DiffUtil.ItemCallback<Any>, val kind: Int) :
    ListAdapter<Any, MenuAdapterWrapper.Holder>(diffCallback) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.menu_title)
    }

    /**
     * Every position reports kind, so all rows share one view type and one pool of recycled
     * holders.
     */
    override fun getItemViewType(position: Int): Int = kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Any item that is not a Product throws ClassCastException here.
        val product = getItem(position) as Product
        holder.title.text = product.name
    }
}
