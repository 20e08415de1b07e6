package com.garreno.app.ui.main.product_detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import callbacks.LessonDetailItemClickListener
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Module
import com.garreno.persistence.model.Product

/**
 * The lessons of the open module, shown below its row: each with its seen mark and its download
 * button (a spinner while it downloads). The lesson playing on the cast device is in bold.
 */
class ProductViewHolder(
    private val context: Context,
    val lessons: ArrayList<Lesson>?,
    private val listener: ProductDetailListener,
    val product: Product,
    val module: Module,
    private val accessManager: AccessManager,
    private val sessionManager: AuthSession
) : RecyclerView.Adapter<ProductViewHolder.LessonHolder>() {

    /** The lesson being played on the cast device, if any. */
    var playingLessonId: Int? = null

    /** The product screen, which starts the downloads. */
    val fragment: ProductDetailFragment? get() = listener as? ProductDetailFragment

    class LessonHolder(row: View) : RecyclerView.ViewHolder(row) {
        val binding = Views(row)
    }

    /** The views of a lesson row. */
    class Views(val root: View) {
        val name: TextView = root.findViewById(R.id.lesson_name)
        val seenIcon: ImageView = root.findViewById(R.id.lesson_seen_icon)
        val downloadIcon: ImageView = root.findViewById(R.id.download_icon)
        val downloadProgress: ProgressBar = root.findViewById(R.id.download_progress)
        val downloadProgressLayout: FrameLayout = root.findViewById(R.id.download_progress_layout)
    }

    override fun getItemCount(): Int = lessons?.size ?: 0

    // Above the Int range: the product screen's adapters share one id space, and a module may have a lesson's id.
    override fun getItemId(position: Int): Long = (lessons?.get(position)?.id ?: position).toLong() + (1L shl 32)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonHolder =
        LessonHolder(LayoutInflater.from(context).inflate(R.layout.item_product_lesson, parent, false))

    override fun onBindViewHolder(holder: LessonHolder, position: Int) {
        val lesson = lessons?.get(position) ?: return
        val views = holder.binding
        views.name.text = lesson.name
        views.name.setTypeface(null, if (lesson.id != null && lesson.id == playingLessonId) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        views.seenIcon.visibility = if (lesson.lesson_seen == true) View.VISIBLE else View.INVISIBLE
        // Status 0 queued and 1 running show the spinner; 3 is done.
        val download = fragment?.viewModel?.downloads?.firstOrNull { it.lesson_id == lesson.id }
        val downloading = download?.download_status == 0 || download?.download_status == 1
        views.downloadProgress.visibility = if (downloading) View.VISIBLE else View.GONE
        views.downloadIcon.visibility = if (downloading) View.GONE else View.VISIBLE
        views.downloadIcon.alpha = if (download?.download_status == 3) 0.4f else 1f
        views.downloadProgressLayout.setOnClickListener(LessonDetailItemClickListener(holder, this, lesson))
        holder.itemView.setOnClickListener { listener.onLessonClicked(lesson) }
    }
}
