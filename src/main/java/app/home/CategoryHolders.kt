package app.home

import androidx.recyclerview.widget.RecyclerView
import app.media.util2.ComposeRowBinding
import app.media.util2.RecyclerRowBinding

/** A highlighted home category, drawn by Compose. */
class ComposeCategoryHolder(val adapter: CategoryAdapter, val binding: ComposeRowBinding) : RecyclerView.ViewHolder(binding.view)

/** A home category shown as a sideways list of its lessons or products. */
class LessonRowHolder(val adapter: CategoryAdapter, val binding: RecyclerRowBinding) : RecyclerView.ViewHolder(binding.view)
