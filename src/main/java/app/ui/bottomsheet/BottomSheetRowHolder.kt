package app.ui.bottomsheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.util2.DividerOptionItemBinding
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment

/** An option row with a divider (type-1 sheet); a tap reaches [fragment] through ClickListener kind 21. */
class BottomSheetRowHolder(
    val adapter: BottomSheetDialogAdapter,
    val fragment: BottomSheetDialogFragment?,
    val binding: DividerOptionItemBinding
) : RecyclerView.ViewHolder(binding.first as View)
