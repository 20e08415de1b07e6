package callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.BottomSheetDialogRequest

/** From a lesson to the bottom sheet of options, which answers under the request's key. */
data class ShowBottomSheetAction(val request: BottomSheetDialogRequest) : NavDirections {
    override val actionId: Int = R.id.action_lesson_to_bottom_sheet_dialog

    override val arguments: Bundle
        get() = bundleOf("request" to request)
}
