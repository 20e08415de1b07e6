package app.tags

import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding
import app.home.NavConfiguration
import app.ui.adapter.MultiViewAdapter

/** The back entry of the home tags list. */
class NavHolder(val adapter: MultiViewAdapter, val binding: NavConfiguration) : RecyclerView.ViewHolder(binding.view)

/** A home tag chip. */
class TagHolder(val adapter: MultiViewAdapter, val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root)
