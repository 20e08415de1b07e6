package app.diff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DualListBinding
import app.ui.callbacks.AccessManager
import attachments.AttachmentViewHolder
import com.garreno.app.ui.lesson.attachments.AttachmentsFragment
import com.garreno.app.ui.main.notifications.NotificationsFragment
import notifications.NotificationViewHolder
import tags.DualListHolder
import com.garreno.app.R
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.DownloadsByProduct
import com.garreno.persistence.model.HomeMenuItem
import com.garreno.persistence.model.LessonDetailItem
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.Notification
import com.garreno.persistence.model.Subscription

/**
 * One-line rows (icon and title) for the list screens. Built with a fragment, the list is fed
 * through updateList; built with a diff callback, through submitList. A tap on a subscription goes
 * to onItemClick, on a home menu item to host, on a product's downloads to that product's screen,
 * on a note to its reading screen, on an attachment or a notification to ClickListener (kinds 1 and 15).
 */
class MultiViewTypeAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    val fragment: Fragment?
    val kind: Int

    var onItemClick: ((Subscription) -> Unit)? = null
    var host: ((HomeMenuItem) -> Unit)? = null

    constructor(fragment: Fragment) : super(SameItem) {
        this.fragment = fragment
        this.kind = 0
    }

    constructor(diffCallback: DiffUtil.ItemCallback<Any>, kind: Int = 0) : super(diffCallback) {
        this.fragment = null
        this.kind = kind
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.menu_icon)
        val title: TextView = view.findViewById(R.id.menu_title)
    }

    /** Downloads come in one row per product, in the order their products first appear. */
    fun updateList(items: List<Any>?) {
        val list = items.orEmpty()
        if (list.isNotEmpty() && list.all { it is DownloadItem } && fragment?.javaClass?.simpleName == "DownloadsFragment") {
            submitList(list.filterIsInstance<DownloadItem>().groupBy { it.product_id }.map { (productId, downloads) ->
                DownloadsByProduct(productId, downloads[0].product_name, downloads[0].product_thumb, downloads[0].product_image, ArrayList(downloads))
            })
        } else {
            submitList(list)
        }
    }

    /** A list built by the screen (an ArrayList of its own item type). */
    fun submitList(items: ArrayList<*>?) = super.submitList(items?.filterNotNull())

    override fun getItemViewType(position: Int): Int = kind

    /** Kind 5 rows hold a whole list (the feed's tags row): the item is that list's adapter, shown across. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 5) RecyclerView(parent.context).let { list ->
            list.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            DualListHolder(DualListBinding(list, list, 0))
        } else RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is DualListHolder) {
            holder.binding.secondList.adapter = item as RecyclerView.Adapter<*>
            return
        }
        holder as RowHolder
        holder.icon.visibility = View.GONE
        holder.title.text = when (item) {
            is DownloadsByProduct -> item.product_name
            is DownloadItem -> item.lesson_name
            is Notification -> item.title
            is Subscription -> item.name
            is HomeMenuItem -> item.title
            is CommunityTag -> item.name
            is Attachment -> item.title
            is LessonDetailItem -> item.lesson?.name
            is Note -> item.lesson_name
            else -> item.toString()
        }
        holder.itemView.setOnClickListener {
            when (item) {
                is Subscription -> onItemClick?.invoke(item)
                is HomeMenuItem -> host?.invoke(item)
                is DownloadsByProduct -> fragment?.findNavController()
                    ?.navigate(R.id.downloadsByProductFragment, bundleOf("product" to item))
                is Note -> fragment?.findNavController()
                    ?.navigate(R.id.readNotebookFragment, bundleOf("note" to item, "position" to holder.bindingAdapterPosition))
                is Attachment -> ClickListener(1, AttachmentViewHolder(holder.itemView, fragment as? AttachmentsFragment), item).onClick(it)
                is Notification -> ClickListener(15, NotificationViewHolder(holder.itemView, fragment as? NotificationsFragment), item).onClick(it)
            }
        }
    }

    private object SameItem : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    /** The session the quiz intro rows are bound with. */
    var accessManager: AccessManager? = null
}
