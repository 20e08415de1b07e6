package app.ui.bottomsheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import common.CaptureButtonBinding

/** An option row of a type-0 bottom sheet; a tap reaches [fragment] through ClickListener kind 20. */
class BottomSheetViewHolder(val fragment: BottomSheetDialogFragment?, val binding: CaptureButtonBinding) :
    RecyclerView.ViewHolder(binding.root as View)
