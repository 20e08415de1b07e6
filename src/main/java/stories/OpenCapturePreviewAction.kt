package stories

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R

/** Navigation from the stories camera to the preview of what was captured. */
data class OpenCapturePreviewAction(val uri: String, val tagId: Int, val isVideo: Boolean) : NavDirections {
    override val actionId: Int
        get() = R.id.action_storiesCameraFragment_to_storiesPreviewFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("uri", uri)
            putInt("tagId", tagId)
            putBoolean("isVideo", isVideo)
        }
}
