package tags

import androidx.recyclerview.widget.RecyclerView
import app.binding.DualListBinding

/** A feed row holding two lists; the second is the tags row the feed scrolls to the selected tag. */
class DualListHolder(val binding: DualListBinding) : RecyclerView.ViewHolder(binding.root)
