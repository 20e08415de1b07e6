/*
 * Describes one navigation step to the bottom sheet dialog, carrying a single
 * BottomSheetDialogRequest. actionId names the action to follow, and arguments builds a fresh
 * Bundle on every read, storing the request under the key "request".
 */
package app.community.postdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.BottomSheetDialogRequest
import java.io.Serializable

data class ActionToBottomSheetDialogFragment(
    val request: BottomSheetDialogRequest
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_post_detail_fragment_v2_to_bottom_sheet_dialog_fragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tested first, so a type implementing both interfaces is stored as
            // Parcelable. A type implementing neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetDialogRequest::class.java)) {
                result.putParcelable("request", this.request as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BottomSheetDialogRequest::class.java)) {
                result.putSerializable("request", this.request as Serializable)
            } else {
                throw UnsupportedOperationException(BottomSheetDialogRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionPostDetailFragmentV2ToBottomSheetDialogFragment(request=$request)"
}
