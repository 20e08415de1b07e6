/*
 * Builds one category's sideways row out of ComposeView cards, each given an equal share of the
 * screen width. Which constructor is used fixes the private lessons flag, which picks the diff
 * callback kind and the holder class. Each item's own type picks the card it gets. Items must be
 * Lesson or Product objects.
 */
package app.home

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ClickListener
import app.diff.ItemDiffCallback
import app.ui.helpers.LessonCard
import app.ui.helpers.ProductAccessBanner
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product

/**
 * The sideways list of one home category: its lessons (taps reach the LessonClickTarget through
 * ClickListener kind 12) or its products (ProductClickTarget, kind 13). [spanCount] is the number
 * of cards a screen width holds.
 */
class ProductLessonAdapter private constructor(val target: Any?, val spanCount: Int, val lessons: Boolean) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(if (lessons) 18 else 17)) {

    constructor(target: LessonClickTarget, spanCount: Int) : this(target, spanCount, true)

    constructor(target: ProductClickTarget?, spanCount: Int) : this(target, spanCount, false)

    /**
     * A null id counts as 0; any item that is not a Lesson is treated as a Product.
     */
    override fun getItemId(position: Int): Long = when (val item = getItem(position)) {
        is Lesson -> (item.id ?: 0).toLong()
        else -> ((item as Product).id ?: 0).toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ComposeView(parent.context)
        // The screen width is split by spanCount, floored at 1 so a zero count cannot divide by
        // zero. For example, 1080 px with a spanCount of 4 gives 270 px per card.
        view.layoutParams = ViewGroup.LayoutParams(parent.resources.displayMetrics.widthPixels / spanCount.coerceAtLeast(1), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The target is cast to BaseFragment, so the click target passed in must be one, or null.
        return if (lessons) LessonViewHolder(view, target as BaseFragment?) else ProductItemViewHolder(view, target as BaseFragment?)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder's view is the ComposeView built in onCreateViewHolder, so this cast holds.
        val view = holder.itemView as ComposeView
        when (val item = getItem(position)) {
            is Lesson -> view.setContent { LessonCard(item) { ClickListener(12, holder, it).onClick(view) } }
            else -> view.setContent { ProductAccessBanner(item as Product) { ClickListener(13, holder, it).onClick(view) } }
        }
    }

    /** Shows [items], the category's lessons or products. */
    @Suppress("UNCHECKED_CAST")
    fun c(items: List<*>?) = submitList(items as List<Any>?)
}
