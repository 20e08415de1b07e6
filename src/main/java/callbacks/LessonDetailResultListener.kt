/*
 * Handles activity results for a lesson detail screen, with the constructor's mode deciding what
 * type the result has. Mode 0 checks a permission map before showing comment help, mode 1 handles
 * a camera capture flag, and mode 2 handles a picked content Uri. Both image modes store files in
 * the fragment's view model and show the image in the attachment input, the comment input and a
 * zoomable preview. The same class also sets a view's top and bottom margins from window insets,
 * except in fullscreen.
 */
package callbacks

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.utils.views.CommentInput
import app.delegate.SharedDelegate
import app.delegate.ZoomDragTouchListener
import utils.compressImage
import utils.copyStreamToFile
import utils.createImageFile
import utils.loadImage

class LessonDetailResultListener(
    private val fragment: LessonDetailFragment,
    private val mode: Int,
) : ActivityResultCallback<Any?>,
    OnApplyWindowInsetsListener {
    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                // A permission map with no entries, or with every value true, leads to comment
                // help; a single false, such as one granted and one denied permission, shows the
                // denial toast.
                result as Map<*, *>
                if (result.isEmpty() || result.entries.all { (it.value as Boolean) }) {
                    fragment.showCommentHelp()
                } else {
                    Toast
                        .makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.error_all_permissions_denied),
                            Toast.LENGTH_LONG,
                        ).show()
                }
            }
            1 -> {
                val success = result as Boolean
                // A failed capture does nothing; on success the file created before launch is
                // compressed with the argument 1000, and the compressed file is what all three
                // views show.
                if (success) {
                    fragment.viewModel.compressFile =
                        fragment.viewModel.photoFile?.compressImage(fragment.requireContext(), 1000)
                    fragment.viewModel.compressFile?.let {
                        fragment.binding.apply {
                            attachmentInput.showImage(it)
                            val input = commentLayout.commentInput as CommentInput
                            input.showImage(it)
                            val delegate = SharedDelegate()
                            delegate.activity = fragment.requireActivity()
                            // Each result attaches a fresh zoom and drag listener, bound to the
                            // current activity, to the preview before loading the image.
                            imagePreview.setOnTouchListener(ZoomDragTouchListener(delegate, imagePreview, null))
                            imagePreview.loadImage(
                                it.path.toString(),
                                ImageView.ScaleType.FIT_CENTER,
                                R.drawable.image_placeholder,
                                isSquare = false,
                                senderIsPeer = false,
                            )
                        }
                    }
                }
            }
            2 -> {
                // A null Uri, for example when the picker is cancelled, leaves the view model and
                // views unchanged.
                val uri = result as Uri?
                uri?.let {
                    fragment.viewModel.photoFile = createImageFile(fragment.requireContext())
                    val inputStream = fragment.requireContext().contentResolver.openInputStream(it)
                    // If the resolver returns no stream, a new empty file is still set as
                    // photoFile and compressFile is not updated.
                    if (inputStream != null) {
                        fragment.viewModel.photoFile?.let { destinationFile ->
                            inputStream.copyStreamToFile(destinationFile)
                        }
                        fragment.viewModel.compressFile =
                            fragment.viewModel.photoFile?.compressImage(fragment.requireContext(), 1000)
                    }
                    fragment.binding.apply {
                        // The views here get photoFile, the uncompressed copy, and the preview is
                        // loaded only when that file has a path.
                        val photoFile = fragment.viewModel.photoFile
                        attachmentInput.showImage(photoFile)
                        val input = commentLayout.commentInput as CommentInput
                        input.showImage(photoFile)
                        photoFile?.path?.let { path ->
                            val delegate = SharedDelegate()
                            delegate.activity = fragment.requireActivity()
                            imagePreview.setOnTouchListener(ZoomDragTouchListener(delegate, imagePreview, null))
                            imagePreview.loadImage(
                                path,
                                ImageView.ScaleType.FIT_CENTER,
                                R.drawable.image_placeholder,
                                isSquare = false,
                                senderIsPeer = false,
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBar = insets.getInsets(1)
        // status bars, navigation bars, IME and system gestures
        val systemIme = insets.getInsets(27)
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // In fullscreen both margins are zero; otherwise the top follows the system bar inset
            // and the bottom follows the combined inset below, so content sits above the keyboard
            // when it is open.
            if (fragment.isFullscreen) {
                topMargin = 0
                bottomMargin = 0
            } else {
                topMargin = systemBar.top
                bottomMargin = systemIme.bottom
            }
        }
        // Returning CONSUMED keeps these insets from being dispatched further to the view's
        // children.
        return WindowInsetsCompat.CONSUMED
    }
}
