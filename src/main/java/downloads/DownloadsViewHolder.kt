package downloads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.main.downloads.DownloadsFragment

/** A product row of the downloads list; a tap reaches [fragment] through ClickListener kind 10. */
class DownloadsViewHolder(view: View, val fragment: DownloadsFragment?) : RecyclerView.ViewHolder(view)
