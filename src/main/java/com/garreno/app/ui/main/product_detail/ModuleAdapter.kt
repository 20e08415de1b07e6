package com.garreno.app.ui.main.product_detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.AccessManager
import app.ui.click.DispatchingClickListener
import com.garreno.app.R
import com.garreno.persistence.model.Module

/**
 * One module's header row in the product screen (a list of that single module); a click opens or
 * closes the module's lessons below it (DispatchingClickListener kind 27, told to [listener]).
 */
class ModuleAdapter(
    val context: Context,
    val listener: ProductDetailFragment?,
    val accessManager: AccessManager,
    val sessionManager: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Module>() {
        override fun areItemsTheSame(oldItem: Module, newItem: Module) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Module, newItem: Module) = oldItem == newItem
    })

    val currentList: List<Module> get() = differ.currentList

    /** The module this adapter shows. */
    val id: Int? get() = currentList.firstOrNull()?.id

    fun submitList(modules: List<Module>) = differ.submitList(modules)

    override fun getItemCount() = currentList.size

    override fun getItemId(position: Int) = (currentList[position].id ?: position).toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.module_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = currentList[position].name
        holder.itemView.setOnClickListener(DispatchingClickListener(this, 27))
    }
}
