package register

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.BottomSheetDialogRequest

/** From the sign-up screen to the bottom sheet that offers [request]'s options. */
data class BottomSheetRequestAction(val request: BottomSheetDialogRequest) : NavDirections {
    override val actionId: Int
        get() = R.id.action_register_to_bottomSheet

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("request", request) }
}
