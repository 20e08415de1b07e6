/*
 * Receives the post detail screen's activity results and keeps its comment input clear of the
 * system bars; each instance serves one kind, chosen at construction. Gallery and camera results
 * end in showImage, which records the image on the fragment's view model, stores a compressed copy
 * and shows the file in both comment inputs. A permission result either opens the
 * camera-or-gallery choice or shows a toast.
 */
package app.community.postdetail

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.utils.views.CommentInput
import utils.compressImage
import utils.copyStreamToFile
import utils.createImageFile

/**
 * The post detail screen's activity results (kind 1: gallery Uri, 2: camera Boolean, 3: permission
 * map) and, as kind 0, its window insets.
 */
class PostDetailCallback(private val fragment: PostDetailFragmentV2, private val kind: Int) :
    ActivityResultCallback<Any?>, OnApplyWindowInsetsListener {

    /** The comment input stays above the navigation bar and the keyboard. */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Insets of several types combine to the largest value per side, so with the keyboard open
        // its height wins over the navigation bar: a 48 px bar and an 800 px keyboard give 800 px
        // of bottom padding.
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.ime()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        return insets
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                // A null Uri, as when the picker is dismissed, leaves the comment input unchanged.
                val uri = result as Uri? ?: return
                val input = fragment.requireContext().contentResolver.openInputStream(uri) ?: return
                val file = createImageFile(fragment.requireContext())
                input.copyStreamToFile(file)
                showImage(file)
            }
            2 -> {
                // The camera wrote into the file made before the launch.
                if (result == true) fragment.viewModel.pickedImage?.let { showImage(it) }
            }
            else -> {
                // all() is true on an empty map, so an empty answer counts as granted; a map of
                // {CAMERA=false} shows the toast instead.
                val granted = (result as Map<*, *>).values.all { it == true }
                if (granted) {
                    fragment.showVideoOptions()
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_all_permissions_denied), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showImage(file: java.io.File) {
        fragment.viewModel.pickedImage = file
        fragment.viewModel.compressedImage = file.compressImage(fragment.requireContext(), 1000)
        fragment.binding.commentInput.setImage(file)
        (fragment.binding.commentSection.commentInput as CommentInput).setImage(file)
    }
}
