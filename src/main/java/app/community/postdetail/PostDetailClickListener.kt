package app.community.postdetail

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2

/** Click handler of the post detail screen; [kind] names the view it was set on. */
class PostDetailClickListener(private val fragment: PostDetailFragmentV2, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // The comment section header opens the input, if the post may be commented.
            0 -> fragment.checkAccessAndComment()
            1, 10 -> fragment.closeCommentsAndReset()
            2, 9 -> fragment.post?.let { fragment.openActionPage(it) }
            // Attach: the camera or gallery choice once the camera may be used, else ask for it
            // (the answer comes back in PostDetailCallback kind 3).
            3, 6 -> {
                val granted = ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                if (granted) fragment.showVideoOptions()
                else fragment.documentLauncher.launch(arrayOf(Manifest.permission.CAMERA))
            }
            // The picked image's thumbnail opens it full size.
            4, 7 -> fragment.viewModel.pickedImage?.let { fragment.fullImageUrl.setValue(it.path) }
            // Removes the attached image.
            else -> fragment.replies__remove_image()
        }
    }
}
