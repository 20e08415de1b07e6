/*
 * Shows a product's modules as a RecyclerView list whose updates are diffed by ItemDiffCallback.
 * Each bound row shows the module's name, its lesson count and an arrow turned by whether the
 * module's accordion is open. A tap hands the module to the ProductDetailListener with scrollTo
 * set, and the listener decides what opens.
 */
package com.garreno.app.ui.main.product_detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ItemDiffCallback
import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import com.garreno.app.R
import com.garreno.persistence.model.Module

/** One module's row of the product screen: its name and lesson count; a tap opens or closes its lessons. */
@Suppress("UNCHECKED_CAST")
class ModuleAdapter(
    private val context: Context,
    val listener: ProductDetailListener,
    private val accessManager: AccessManager,
    private val sessionManager: AuthSession
) : ListAdapter<Module, ModuleAdapter.ModuleHolder>(ItemDiffCallback(28) as DiffUtil.ItemCallback<Module>) {

    class ModuleHolder(row: View) : RecyclerView.ViewHolder(row) {
        val name: TextView = row.findViewById(R.id.module_name)
        val info: TextView = row.findViewById(R.id.module_info)
        val arrow: ImageView = row.findViewById(R.id.module_arrow)
    }

    /** The id of the module shown. */
    val id: Int? get() = currentList.firstOrNull()?.id

    /**
     * Uses the module's id, or the position when the id is null; for example, a module without an
     * id at position 2 gets id 2.
     */
    override fun getItemId(position: Int): Long = (getItem(position).id ?: position).toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleHolder =
        ModuleHolder(LayoutInflater.from(context).inflate(R.layout.item_product_module, parent, false))

    override fun onBindViewHolder(holder: ModuleHolder, position: Int) {
        val module = getItem(position)
        holder.name.text = module.name
        // A module whose lessons are null counts as 0 lessons.
        holder.info.text = context.getString(R.string.module_lessons_count, module.lessons?.size ?: 0)
        // 90 degrees marks an open module and 0 a closed one; it is set on every bind so a
        // recycled row does not keep the last module's angle.
        holder.arrow.rotation = if (module.accordion_open) 90f else 0f
        holder.itemView.setOnClickListener { listener.onModuleClicked(module, true) }
    }
}
