package attachments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.lesson.attachments.AttachmentsFragment

/** A row of the attachments list; a tap reaches [fragment] through ClickListener kind 1. */
class AttachmentViewHolder(view: View, val fragment: AttachmentsFragment?) : RecyclerView.ViewHolder(view)
