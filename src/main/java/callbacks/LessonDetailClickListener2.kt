/*
 * Runs one click action on the lesson detail fragment, chosen by kind, and never reads the clicked
 * view. Kind 0 and the default kind may open confirmation dialogs whose positive buttons go to
 * CommentDialogClickListener with kind 0 or 1 and whose negative buttons use DialogCancelListener.
 * The remaining kinds clear the reply target, show or hide the image preview, clear temp files,
 * hide the lesson overlay, or check permissions before showing comment help.
 */
package callbacks

import android.view.View
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.utils.views.CommentInput
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Click handlers of [LessonDetailFragment]; [kind] selects the action.
 */
class LessonDetailClickListener2(
    val fragment: LessonDetailFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(fragment.getString(2132017518))
                    .setTitle(fragment.getString(2132017519))
                    .setPositiveButton(
                        fragment.getString(2132017517),
                        CommentDialogClickListener(fragment, 0)
                    )
                    .setNegativeButton(
                        fragment.getString(2132017309),
                        DialogCancelListener(0)
                    )
                    .show()
            }
            1 -> {
                // A null reply target is the value that LessonDetailCallback kind 3 handles by
                // hiding the replying bar.
                fragment.replyTarget.value = null
            }
            2 -> {
                fragment.binding.previewImage.visibility = View.GONE
            }
            3 -> {
                // With the permissions already granted the help shows at once; otherwise the
                // launcher requests the same permission set, and kind 6 behaves identically.
                val permissions = fragment.permissions
                if (fragment.hasPermissions(permissions)) {
                    fragment.showCommentHelp()
                } else {
                    fragment.cameraCaptureLauncher.launch(permissions)
                }
            }
            4 -> {
                val pendingImage = fragment.viewModel.pendingImage
                // The preview opens only when a pending image with a non-null path exists; a null
                // image or path leaves it as it was.
                if (pendingImage?.path != null) {
                    fragment.binding.previewImage.visibility = View.VISIBLE
                }
            }
            5 -> {
                fragment.clearTempFiles()
            }
            6 -> {
                val permissions = fragment.permissions
                if (fragment.hasPermissions(permissions)) {
                    fragment.showCommentHelp()
                } else {
                    fragment.cameraCaptureLauncher.launch(permissions)
                }
            }
            7 -> {
                // Unlike kind 4, this shows the preview without checking for a pending image.
                fragment.binding.previewImage.visibility = View.VISIBLE
            }
            8 -> {
                fragment.clearTempFiles()
            }
            9 -> {
                fragment.hideLessonOverlay()
            }
            else -> {
                val commentInput = fragment.binding.commentSection.commentInput as CommentInput
                // While the input is sending, the click is ignored entirely.
                if (!commentInput.isSending) {
                    // Text typed outside edit mode asks for confirmation first, routing the
                    // positive button to CommentDialogClickListener kind 1; an empty input or an
                    // active edit resets the section directly.
                    if ((fragment.binding.commentSection.commentInput as CommentInput).hasContent() &&
                        fragment.editingComment.value == null
                    ) {
                        MaterialAlertDialogBuilder(fragment.requireContext())
                            .setTitle(fragment.getString(2132017311))
                            .setMessage(fragment.getString(2132017310))
                            .setPositiveButton(fragment.getString(2132018569), CommentDialogClickListener(fragment, 1))
                            .setNegativeButton(
                                fragment.getString(2132018179),
                                DialogCancelListener(0)
                            )
                            .show()
                    } else {
                        fragment.resetCommentSection()
                    }
                }
            }
        }
    }
}
