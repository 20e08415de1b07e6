/*
 * Shows a list of HomeCategory rows in a ListAdapter. Each row is either a ComposeView or a
 * horizontal RecyclerView that nests its own ProductLessonAdapter. getItemViewType gives type 1 to
 * highlighted categories and type 2 to the rest, onCreateViewHolder builds the matching holder for
 * that type, and onBindViewHolder fills it from the category. Each list row gets a new layout
 * manager and child adapter on every bind. The spacing decoration and the product rows' view pool
 * are single instances held here and shared across rows.
 */
package app.home

import F9.B_2
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.OneShotPreDrawListener as E_2
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView.ViewHolder as A0_2
import androidx.recyclerview.widget.ListAdapter as K_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool as o0_2
import app.diff.ItemDiffCallback
import app.koin.SpacingItemDecoration
import app.media.util2.ComposeRowBinding
import app.media.util2.RecyclerRowBinding
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.HomeCategory
import inflation.LayoutInflaterUtil as ViewInflater

/**
 * ItemDiffCallback(23) is cast to an item callback for HomeCategory, and ListAdapter compares
 * submitted lists through it.
 */
class CategoryAdapter(
    productInteraction: ProductClickTarget?,
    lessonInteraction: LessonClickTarget,
    val spanCount: Int
): K_2<HomeCategory, A0_2>(ItemDiffCallback(23) as androidx.recyclerview.widget.DiffUtil.ItemCallback<HomeCategory>) {

    /**
     * Both click targets must also be BaseFragment instances, since they are cast here and any
     * other object throws ClassCastException. They are cast back to the click-target types when
     * child adapters are built.
     */
    val productInteraction: BaseFragment? = productInteraction as BaseFragment?
    val lessonInteraction: BaseFragment = lessonInteraction as BaseFragment
    /**
     * One decoration instance serves every list row, and onBindViewHolder adds it only to rows
     * that have no decoration yet.
     */
    val itemDecoration = SpacingItemDecoration(16, 0)
    /**
     * Only the child RecyclerViews of product rows use this pool; lesson rows are taken off it.
     */
    val sharedPool = o0_2()

    /**
     * Starts at 0 and is read each time a list row is bound.
     */
    var scrollPosition = 0

    override fun getItemId(position: Int): Long {
        val id = (currentList[position] as HomeCategory).id
        // Offsets the id by 2000, so id 5 gives 2005. Every category with a null id gets 2000.
        return ((id ?: 0) + 2000).toLong()
    }

    /**
     * Type 1 means a ComposeCategoryHolder and type 2 a LessonRowHolder; onCreateViewHolder
     * accepts exactly these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if((getItem(position) as HomeCategory).isHighlightedCategory){
            1
        } else {
            2
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): A0_2 {
        return when (viewType) {
            1 -> {
                // Throws NullPointerException if inflation yields no view, and the root must be a
                // ComposeView or the next cast throws.
                val view = ViewInflater.inflate(parent, 2131558691, parent, false)
                    ?: throw NullPointerException("rootView")
                val composeView = view as ComposeView
                val binding = ComposeRowBinding(28, composeView, composeView)
                ComposeCategoryHolder(this, binding)
            }

            2 -> {
                val view = ViewInflater.inflate(parent, 2131558671, parent, false)
                    ?: throw NullPointerException("rootView")
                // The root of this row must be a RecyclerView, which serves as both the binding's
                // root and its view.
                val recyclerView = view as RecyclerView
                val recyclerBinding = RecyclerRowBinding(recyclerView, 25, recyclerView, false)
                LessonRowHolder(this, recyclerBinding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: A0_2, position: Int) {
        val category = getItem(position) as HomeCategory
        when (holder) {
            is ComposeCategoryHolder -> {
                val binding = holder.binding
                val categoryAdapterOwner = (binding.view as ComposeView).findViewTreeLifecycleOwner()
                val composeView = binding.view as ComposeView
                // setContent's composition needs a LifecycleOwner in the view tree, so when the
                // ComposeView has none, the one found from the holder's itemView is set on it.
                if(categoryAdapterOwner == null){
                    composeView.setViewTreeLifecycleOwner(holder.itemView.findViewTreeLifecycleOwner())
                }

                val categoryAdapter = holder.adapter
                val content = ga.f_2(category, 1, categoryAdapter, holder)
                composeView.setContent(content)
            }
            is LessonRowHolder -> {
                // Snapshot taken at bind time, so the deferred pre-draw work uses this value even
                // if the field changes before the draw.
                val currentScrollPosition = scrollPosition
                val onScrolled = e9.b_2(this, 9)
                holder.itemView.context
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed. A new manager
                // replaces the previous one on each bind.
                val layoutManager = LinearLayoutManager(holder.itemView.context, 0, false)
                val binding = holder.binding
                (binding.view as RecyclerView).setLayoutManager(layoutManager)
                (binding.view as RecyclerView).apply {
                    setHasFixedSize(true)
                    // With nested scrolling off, this row's scrolls are not dispatched to a
                    // nested-scrolling parent.
                    setNestedScrollingEnabled(false)
                    // OneShotPreDrawListener runs the H.o_2 work once, just before the row's next
                    // draw, then removes itself.
                    E_2.add(this, H.o_2(this, binding, currentScrollPosition, 3))
                    // A recycled holder is bound again, so the last bind's listener goes first.
                    clearOnScrollListeners()
                    addOnScrollListener(B_2(onScrolled, 5))
                    val itemDecorationCount = getItemDecorationCount()
                    val categoryAdapter = holder.adapter
                    // Adding only when the count is zero keeps a rebind from stacking the same
                    // spacing a second time.
                    if(itemDecorationCount == 0) {
                        addItemDecoration(categoryAdapter.itemDecoration)
                    }

                    // A null isLessonType counts as false, so such categories show products.
                    if(category.isLessonType == true) {
                        // Lesson rows leave the shared pool, after which RecyclerView keeps a pool
                        // of its own, so lesson views never mix with product views.
                        setRecycledViewPool(null)
                        val childAdapter = ProductLessonAdapter(
                            categoryAdapter.lessonInteraction as LessonClickTarget,
                            categoryAdapter.spanCount
                        ).apply {
                            // PREVENT_WHEN_EMPTY holds back restoring the child's scroll state
                            // until the child adapter has items.
                            setStateRestorationPolicy(
                                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
                            // Stable ids must be enabled before setAdapter registers an observer,
                            // or RecyclerView throws IllegalStateException.
                            setHasStableIds(true)
                            c(category.lessons)
                        }
                        setAdapter(childAdapter)
                    } else {
                        // All product rows draw from one pool, so views that scroll off in one row
                        // can be reused by another.
                        setRecycledViewPool(categoryAdapter.sharedPool)
                        val childAdapter = ProductLessonAdapter(
                            categoryAdapter.productInteraction as ProductClickTarget?,
                            categoryAdapter.spanCount
                        ).apply {
                            setStateRestorationPolicy(
                                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
                            setHasStableIds(true)
                            c(category.products)
                        }
                        setAdapter(childAdapter)
                    }
                }
            }
        }
    }
}
