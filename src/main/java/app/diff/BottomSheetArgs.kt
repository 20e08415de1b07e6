package app.diff

import app.ui.bottomsheet.BottomSheetDialogFragmentArgs
import com.garreno.persistence.model.BottomSheetDialogRequest

// The bottom sheet's request under the names its option rows (ClickListener kind 22) read.
internal val BottomSheetDialogFragmentArgs.params: BottomSheetDialogRequest get() = request
internal val BottomSheetDialogRequest.requestCode: String? get() = requestKey
