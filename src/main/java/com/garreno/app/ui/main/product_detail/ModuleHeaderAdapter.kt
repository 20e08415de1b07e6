/*
 * A one-row adapter that puts the product's name above the module list, in a plain TextView built
 * in code. The name is read from the fragment at bind time, so a rebind after the product loads
 * shows it.
 */
package com.garreno.app.ui.main.product_detail

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The title row above the product's modules: the product's name. */
class ModuleHeaderAdapter(private val fragment: ProductDetailFragment, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val title = TextView(context)
        // 16dp in pixels, e.g. 32 pixels at density 2.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        title.setPadding(padding, padding, padding, padding)
        title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(title) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = fragment.product?.name
    }
}
