/*
 * Shows a list of Highlight items in one of two layouts, chosen by the adapter-wide viewType. Each
 * item has a title, an optional subtitle, an image and up to two buttons. onCreateViewHolder
 * inflates the layout, checks that each required child view exists and wraps them in a
 * HighlightBinding. That binding is held by either a MaterialHighlightViewHolder or a
 * ButtonHighlightViewHolder. onBindViewHolder fills the views and sends button clicks to
 * firstListener or secondListener. The attach, detach and recycle callbacks start or stop the
 * primary button's blink animation from the item's blink_button flag, so blinking happens only
 * while a flagged row is attached.
 */
package app.highlights

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.home.ButtonClickListener
import binding.HighlightBinding
import com.garreno.app.R
import com.garreno.persistence.model.Highlight
import com.google.android.material.button.MaterialButton
import imageloading.ImageLoader
import inflation.LayoutInflaterUtil
import views.ViewLookup

class HighlightAdapter(diffCallback: DiffUtil.ItemCallback<Highlight>) :
    ListAdapter<Highlight, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Single view type reported for every position. onCreateViewHolder uses the material layout
     * only when this equals R.layout.highlight_view_material; any other value, including the
     * initial 0, gives the button layout.
     */
    var viewType: Int = 0
    /**
     * Both listeners are read when a button is clicked, not when it is bound, so listeners
     * assigned after binding still get clicks; while a listener is null its button does nothing.
     */
    var firstListener: ButtonClickListener? = null
    var secondListener: ButtonClickListener? = null

    /**
     * All positions share one type, so a given viewType value yields rows of a single holder kind.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is ButtonHighlightViewHolder -> {
                // The item is fetched again at attach time rather than kept from binding, and a
                // null blink_button counts as not blinking.
                val highlight = getItem(holder.bindingAdapterPosition)
                val blink = highlight.blink_button == true
                // Title, subtitle and both buttons are set back to full opacity on every attach,
                // whichever branch ran.
                with(holder.binding) {
                    if (blink) {
                        // The animation is started only when it has never run or has already
                        // finished, so a blink still in progress is not restarted from its
                        // beginning.
                        if (!holder.blinkAnimation.hasStarted() || holder.blinkAnimation.hasEnded()) {
                            (primaryButton as AppCompatButton).clearAnimation()
                            (primaryButton as AppCompatButton).startAnimation(holder.blinkAnimation)
                        }
                    } else {
                        // A row that should not blink has any animation left on its primary button
                        // cleared and cancelled; this also creates the lazy blinkAnimation if it
                        // did not exist yet.
                        ButtonHighlightViewHolder.resetAnimations(holder)
                    }
                    (title as TextView).alpha = 1.0f
                    (subtitle as TextView).alpha = 1.0f
                    (primaryButton as AppCompatButton).alpha = 1.0f
                    (secondaryButton as AppCompatButton).alpha = 1.0f
                }
            }

            is MaterialHighlightViewHolder -> {
                // Same steps as the button branch, with the buttons cast to MaterialButton to
                // match the views created for the material layout.
                val highlight = getItem(holder.bindingAdapterPosition)
                val blink = highlight.blink_button == true
                with(holder.binding) {
                    if (blink) {
                        if (!holder.blinkAnimation.hasStarted() || holder.blinkAnimation.hasEnded()) {
                            (primaryButton as MaterialButton).clearAnimation()
                            (primaryButton as MaterialButton).startAnimation(holder.blinkAnimation)
                        }
                    } else {
                        MaterialHighlightViewHolder.resetAnimations(holder)
                    }
                    (title as TextView).alpha = 1.0f
                    (subtitle as TextView).alpha = 1.0f
                    (primaryButton as MaterialButton).alpha = 1.0f
                    (secondaryButton as MaterialButton).alpha = 1.0f
                }
            }
        }
    }

    /**
     * Stopping the blink when the row leaves the window means a row that scrolls back in goes
     * through the start logic in onViewAttachedToWindow again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is ButtonHighlightViewHolder -> {
                ButtonHighlightViewHolder.resetAnimations(holder)
            }

            is MaterialHighlightViewHolder -> {
                MaterialHighlightViewHolder.resetAnimations(holder)
            }
        }
    }

    /**
     * A holder about to be reused for another item is cleared too, so a blink from its previous
     * item does not carry over to an item whose blink_button is not set.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is ButtonHighlightViewHolder -> {
                ButtonHighlightViewHolder.resetAnimations(holder)
            }

            is MaterialHighlightViewHolder -> {
                MaterialHighlightViewHolder.resetAnimations(holder)
            }
        }
    }

    // Binds the views by id, reporting the first one that is missing.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // missingId starts at the id of the last lookup, so when every check passes except that
        // final title lookup, the fall-through reports it without needing its own else branch.
        var missingId = 2131362186
        // The material layout is used only for this exact view type; every other value takes the
        // path below.
        if (viewType == R.layout.highlight_view_material) {
            val view = LayoutInflaterUtil.inflate(parent, R.layout.highlight_view_material, parent, false)
            // Each child is looked up in turn, and the first one that is absent stores its id in
            // missingId. The LinearLayout and the second ImageView are only checked for presence
            // and are not passed to the binding.
            val button = ViewLookup.findChildView(2131362179, view) as MaterialButton?
            if (button != null) {
                if ((ViewLookup.findChildView(2131362180, view) as LinearLayout?) != null) {
                    val image = ViewLookup.findChildView(2131362181, view) as ImageView?
                    if (image != null) {
                        if ((ViewLookup.findChildView(2131362183, view) as ImageView?) != null) {
                            val button1 = ViewLookup.findChildView(2131362184, view) as MaterialButton?
                            if (button1 != null) {
                                val subtitle = ViewLookup.findChildView(2131362185, view) as TextView?
                                if (subtitle != null) {
                                    val title = ViewLookup.findChildView(2131362186, view) as TextView?
                                    if (title != null) {
                                        // The root is cast to ConstraintLayout, which matches the
                                        // cast MaterialHighlightViewHolder makes on binding.root.
                                        val binding = HighlightBinding(
                                            view as ConstraintLayout, button, image, button1, subtitle, title, 8
                                        )
                                        // The holder keeps this adapter so that its click handlers
                                        // can reach firstListener and secondListener.
                                        return MaterialHighlightViewHolder(
                                            adapter = this,
                                            binding = binding
                                        )
                                    }
                                } else {
                                    missingId = 2131362185
                                }
                            } else {
                                missingId = 2131362184
                            }
                        } else {
                            missingId = 2131362183
                        }
                    } else {
                        missingId = 2131362181
                    }
                } else {
                    missingId = 2131362180
                }
            } else {
                missingId = 2131362179
            }
            // Reached only after a failed lookup. The id is turned into its resource name so the
            // exception names the absent view.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Default path for any view type other than the material layout.
        val view = LayoutInflaterUtil.inflate(parent, 2131558692, parent, false)
        val button = ViewLookup.findChildView(2131362179, view) as AppCompatButton?
        if (button != null) {
            if ((ViewLookup.findChildView(2131362180, view) as LinearLayout?) != null) {
                val image = ViewLookup.findChildView(2131362181, view) as ImageView?
                if (image != null) {
                    if ((ViewLookup.findChildView(2131362183, view) as ImageView?) != null) {
                        val button1 = ViewLookup.findChildView(2131362184, view) as AppCompatButton?
                        if (button1 != null) {
                            val subtitle = ViewLookup.findChildView(2131362185, view) as TextView?
                            if (subtitle != null) {
                                val title = ViewLookup.findChildView(2131362186, view) as TextView?
                                if (title != null) {
                                    // The root is cast to CoordinatorLayout here, which matches
                                    // the cast ButtonHighlightViewHolder makes on binding.root.
                                    val binding = HighlightBinding(
                                        view as CoordinatorLayout, button, image, button1, subtitle, title, 7
                                    )
                                    return ButtonHighlightViewHolder(
                                        adapter = this,
                                        binding = binding
                                    )
                                }
                            } else {
                                missingId = 2131362185
                            }
                        } else {
                            missingId = 2131362184
                        }
                    } else {
                        missingId = 2131362183
                    }
                } else {
                    missingId = 2131362181
                }
            } else {
                missingId = 2131362180
            }
        } else {
            missingId = 2131362179
        }
        // Same failure report as the material path, for the first absent view in this layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Fills the views from the item at position. The two branches differ only in the button class
     * they cast to.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ButtonHighlightViewHolder -> {
                val item = getItem(position)
                with(holder.binding) {
                    (title as TextView).text = item.title
                    (subtitle as TextView).apply {
                        text = item.subtitle
                        // The subtitle is hidden with GONE when it is null or empty, so it takes
                        // no space in the row.
                        visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    ImageLoader.load(
                        image as ImageView,
                        item.image_mobile.toString(),
                        resourceId = R.drawable.image_background,
                    )
                    (primaryButton as AppCompatButton).apply {
                        text = item.first_button?.cta_caption
                        // A button is hidden when its button object is null or its caption is null
                        // or empty, so an item with only first_button shows a single button.
                        visibility = if (item.first_button?.cta_caption.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    (secondaryButton as AppCompatButton).apply {
                        text = item.last_button?.cta_caption
                        visibility = if (item.last_button?.cta_caption.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    // The click lambdas capture this bind's item and are replaced on every bind,
                    // so a reused holder reports the item it currently shows, not an earlier one.
                    with(holder.adapter) {
                        (primaryButton as AppCompatButton).setOnClickListener {
                            firstListener?.onButtonClick(highlightData = item)
                        }
                        (secondaryButton as AppCompatButton).setOnClickListener {
                            secondListener?.onButtonClick(highlightData = item)
                        }
                    }
                }
            }

            is MaterialHighlightViewHolder -> {
                // Material branch: the same null-or-empty rules decide the subtitle and button
                // visibility.
                val item = getItem(position)
                with(holder.binding) {
                    (title as TextView).text = item.title
                    (subtitle as TextView).apply {
                        text = item.subtitle
                        visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    ImageLoader.load(
                        image as ImageView,
                        item.image_mobile.toString(),
                        resourceId = R.drawable.image_background,
                    )
                    (primaryButton as MaterialButton).apply {
                        // A null first_button makes the caption null, which both clears the text
                        // and hides the button.
                        text = item.first_button?.cta_caption
                        visibility = if (item.first_button?.cta_caption.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    (secondaryButton as MaterialButton).apply {
                        text = item.last_button?.cta_caption
                        visibility = if (item.last_button?.cta_caption.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    with(holder.adapter) {
                        (primaryButton as MaterialButton).setOnClickListener {
                            // firstListener resolves through with(holder.adapter), the same
                            // adapter that created this holder in onCreateViewHolder.
                            firstListener?.onButtonClick(highlightData = item)
                        }
                        (secondaryButton as MaterialButton).setOnClickListener {
                            secondListener?.onButtonClick(highlightData = item)
                        }
                    }
                }
            }
        }
    }
}
