package app.ui.bottomsheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import layout.PlayerViewHolder

/** An option row with a subtitle (type-2 sheet); a tap sends the option back through ClickListener kind 22. */
class BottomSheetOptionHolder(
    val adapter: BottomSheetDialogAdapter,
    val fragment: BottomSheetDialogFragment?,
    val binding: PlayerViewHolder
) : RecyclerView.ViewHolder(binding.root as View)
