/*
 * Builds and fills the rows of a bottom sheet list of BottomSheetDialogOption items. The
 * constructor's viewType fixes one row layout and one diff callback for the whole adapter.
 * onCreateViewHolder inflates that layout, finds its required child views, and wraps them in a
 * binding and a holder that keep the dialog fragment. It throws if any child is absent.
 * onBindViewHolder then sets the row's text, optional icon and click listener, and for layouts 1
 * and 2 a divider that is hidden on the last row.
 */
package app.ui.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ClickListener
import app.diff.ItemDiffCallback
import app.media.util2.DividerOptionItemBinding
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import common.CaptureButtonBinding
import layout.PlayerViewHolder
import views.ViewFinder

class BottomSheetDialogAdapter(val dialogFragment: BottomSheetDialogFragment,
                               val viewType: Int) :
    ListAdapter<Any?, RecyclerView.ViewHolder>(when (viewType) {
        /**
         * The diff callback is picked once from viewType. Values 1 and 2 use
         * BottomSheetDiffCallback kinds 0 and 1, which both match options by id and compare them
         * with equals. Value 0, and any other value, uses ItemDiffCallback(29).
         */
        0 -> ItemDiffCallback(29)
        1 -> BottomSheetDiffCallback(0)
        2 -> BottomSheetDiffCallback(1)
        else -> ItemDiffCallback(29)
    } as androidx.recyclerview.widget.DiffUtil.ItemCallback<Any?>){
    // The viewType parameter is never read. The branch comes from the adapter's own viewType
    // property, so every row in one adapter uses the same layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558672, parent, false)
                // Id reported when a required child view is missing
                var missingId = 2131362453
                val icon = ViewFinder.findChildView(2131362453, view) as ImageView?
                if (icon != null) {
                    // missingId is moved to each next id before that id is looked up, so the
                    // exception names the first child not found. For example, if the icon is found
                    // but the title is not, missingId holds the title id when the throw runs.
                    missingId = 2131363149
                    val title = ViewFinder.findChildView(2131363149, view) as TextView?
                    if (title != null) {
                        val binding = CaptureButtonBinding(view as LinearLayoutCompat, 8, icon, title)
                        return BottomSheetViewHolder(dialogFragment, binding)
                    }
                }
                // This is reached only after a lookup returned null; getResourceName turns the id
                // into its resource name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558673, parent, false)
                var missingId = 2131362453
                val icon = ViewFinder.findChildView(2131362453, view) as ImageView?
                if (icon != null) {
                    // This layout also needs a divider, which is looked up as a plain View.
                    missingId = 2131363009
                    val divider = ViewFinder.findChildView(2131363009, view)
                    if (divider != null) {
                        missingId = 2131363149
                        val title = ViewFinder.findChildView(2131363149, view) as TextView?
                        if (title != null) {
                            val itemBinding =
                                DividerOptionItemBinding(view as LinearLayoutCompat, icon, divider, title, 10)
                            return BottomSheetRowHolder(this,dialogFragment, itemBinding)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558674, parent, false)
                var missingId = 2131362453
                val icon = ViewFinder.findChildView(2131362453, view) as ImageView?
                if (icon != null) {
                    missingId = 2131363009
                    val divider = ViewFinder.findChildView(2131363009, view)
                    if (divider != null) {
                        missingId = 2131363083
                        val subtitle = ViewFinder.findChildView(2131363083, view) as TextView?
                        if (subtitle != null) {
                            missingId = 2131363149
                            val title = ViewFinder.findChildView(2131363149, view) as TextView?
                            if (title != null) {
                                val itemBinding =
                                    PlayerViewHolder(view as LinearLayoutCompat, icon, divider, subtitle, title, 22)
                                return BottomSheetOptionHolder(this,dialogFragment, itemBinding)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    // A row is bound only when the holder is the class this adapter's viewType creates; a holder
    // of any other class is left untouched. Items are cast to BottomSheetDialogOption, so a list
    // holding other types throws ClassCastException.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
            if (holder is BottomSheetViewHolder) {
                val item = getItem(position) as BottomSheetDialogOption
                with(holder.binding){
                (root as LinearLayoutCompat).setOnClickListener(ClickListener(20, holder, item))
                (captureImageName as TextView).text = item.name
                // The image is set only for a non-null icon, and visibility is then GONE for null
                // and VISIBLE otherwise. A recycled row whose new item has no icon therefore keeps
                // its old image, but hidden.
                val itemIcon = item.icon
                if (itemIcon != null) {
                    (captureImageResource as ImageView).setImageResource(itemIcon)
                }
                (captureImageResource as ImageView).visibility = if (item.icon == null) { View.GONE } else { View.VISIBLE }
            }}
            }
            1 -> {
                if (holder is BottomSheetRowHolder) {
                val item = getItem(position) as BottomSheetDialogOption
                with(holder.binding){
                    (first as LinearLayoutCompat).setOnClickListener(ClickListener(21, holder, item))
                    (lineView as View).visibility = if (holder.bindingAdapterPosition < holder.adapter.itemCount - 1)
                        View.VISIBLE else View.GONE
                    (title as TextView).text = item.name
                    val itemIcon = item.icon
                    if (itemIcon != null) {
                        (iconSignOut as ImageView).setImageResource(itemIcon)
                    }
                    (iconSignOut as ImageView).visibility = if (item.icon == null) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                }}
            }
            else -> {
            if (holder is BottomSheetOptionHolder) {
                val item = getItem(position) as BottomSheetDialogOption
                with(holder.binding){
                (root as LinearLayoutCompat).setOnClickListener(ClickListener(22, holder, item))
                (divider as View).visibility = if (holder.bindingAdapterPosition < holder.adapter.itemCount - 1)
                    View.VISIBLE else View.GONE
                (title as TextView).text = item.name
                (subtitle as TextView).text = item.subitem
                val itemIcon = item.icon
                if (itemIcon != null) {
                    (ivLead as ImageView).setImageResource(itemIcon)
                }
                (ivLead as ImageView).visibility = if (item.icon == null) { View.GONE } else {View.VISIBLE}
            }}
            }
        }
    }
}
