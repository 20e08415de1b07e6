/*
 * Applies one observed value to the lesson detail fragment, with the constructor's kind choosing
 * how the untyped value is cast and used. Kind 0 turns a download list into the fragment's
 * download item, posts a detail update and starts playback. Kind 1 stores a position, and kinds 2
 * and 3 fill or hide the editing and replying bars of the comment section. Kind 4 turns an upload
 * result into a comment request on the view model, kind 5 opens the zoomable image preview, and
 * any other kind syncs the anonymous toggle.
 */
package callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.capture.ImageComposables
import app.delegate.SharedDelegate
import app.delegate.ZoomDragTouchListener
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.utils.views.CommentInput
import com.garreno.core.upload.FileUploadResponse
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.LessonDetailItem
import com.garreno.persistence.model.PostComment
import core.UnitCallback
import com.garreno.app.api.Resource
import kotlin.NoWhenBranchMatchedException
import utils.ImageLoader

/**
 * Observer callbacks of [LessonDetailFragment]; [kind] selects which observed value is handled.
 */
class LessonDetailCallback(
    val fragment: LessonDetailFragment,
    val kind: Int
) : UnitCallback {

    /**
     * Each branch casts the value without a check, so its type must match the kind or a
     * ClassCastException follows; kind 1 also throws on null because it casts to a non-null Int.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val list = value as List<*>?
                // Without a download the lesson gets an empty item
                val newItem = if (!list!!.isEmpty()) {
                    list[0] as DownloadItem
                } else {
                    DownloadItem(status = -1)
                }
                fragment.downloadItem = newItem
                // The update is built from the downloadItem field set just above, so these two
                // steps cannot swap, and playback starts only after the update is posted.
                fragment.postDetailUpdate(LessonDetailItem(fragment.lesson.copy(), fragment.downloadItem), 100L)
                fragment.playLessonMedia()
            }
            1 -> {
                fragment.currentPosition = value as Int
            }
            2 -> {
                val comment = value as PostComment?
                if (comment == null) {
                    (fragment.binding.commentSection.editingBar as ConstraintLayout).visibility = View.GONE
                } else {
                    // A null comment text gives length 0, so the input is set to an empty string
                    // and no selection is made.
                    val length = comment.comment?.length ?: 0
                    val input = (fragment.binding.commentSection.commentInput as CommentInput).editText
                    input.setText(comment.comment ?: "")
                    // For non-empty text the cursor goes to the end, e.g. text of 5 characters
                    // gives setSelection(5).
                    if (length > 0) {
                        (fragment.binding.commentSection.commentInput as CommentInput).editText.setSelection(length)
                    }
                    (fragment.binding.commentSection.editingBar as ConstraintLayout).visibility = View.VISIBLE
                    (fragment.binding.commentSection.replyingBar as ConstraintLayout).visibility = View.GONE
                }
            }
            // A null value hides the replying bar; otherwise the bar shows the author label, the
            // reply author's name, the reply text and the avatar.
            3 -> {
                val comment = value as PostComment?
                if (comment == null) {
                    (fragment.binding.commentSection.replyingBar as ConstraintLayout).visibility = View.GONE
                } else {
                    (fragment.binding.commentSection.replyingBar as ConstraintLayout).visibility = View.VISIBLE
                    val authorTag = fragment.binding.commentSection.authorTag as TextView
                    // Only an explicit true counts as anonymous; a null or false value builds the
                    // non-anonymous label.
                    val anonymous = fragment.anonymousMode.value == true
                    authorTag.text = ImageComposables.buildAuthorLabel(fragment, anonymous, comment.appuser?.name)
                    val replyAuthorName = fragment.binding.commentSection.replyAuthorName as TextView
                    // On a null author name or image, toString yields the literal string "null",
                    // which is what gets shown or loaded.
                    replyAuthorName.text = comment.appuser?.name.toString()
                    (fragment.binding.commentSection.replyText as TextView).text = comment.comment
                    val replyAvatar = fragment.binding.commentSection.replyAvatar as ImageView
                    ImageLoader.loadImage(
                        replyAvatar,
                        comment.appuser?.image.toString(),
                        null,
                        2131231321,
                        false,
                        false,
                        1018
                    )
                }
            }
            4 -> {
                val resource = value as Resource<*>
                val status = resource.status
                // The status ordinal picks the case: 0 reads the upload response, 1 does nothing,
                // 2 reports an upload error, and any other ordinal throws.
                when (status.ordinal) {
                    0 -> {
                        fragment.hideProgress()
                        val response = resource.data as FileUploadResponse?
                        val fileUrl = response?.fileUrl
                        // A null response, a null URL or an empty URL posts no comment, although
                        // progress has already been hidden.
                        if (fileUrl != null && fileUrl.length != 0) {
                            val replyTarget = fragment.replyTarget.value
                            // comment_reply_id takes precedence over the target's own id; with no
                            // reply target the reply id is null.
                            val replyId = replyTarget?.comment_reply_id ?: replyTarget?.id
                            // Only the lesson id, comment type, file URL, reply id and anonymous
                            // flag are filled in; every other constructor argument is null.
                            val comment = PostComment(
                                null,
                                null,
                                fragment.lesson.id,
                                null,
                                fragment.viewModel.commentType,
                                fileUrl,
                                null,
                                null,
                                null,
                                null,
                                replyId,
                                null,
                                fragment.viewModel.isAnonymous
                            )
                            // Setting this value hands the comment to whatever observes
                            // postCommentRequest; this callback does not send it itself.
                            fragment.viewModel.postCommentRequest.value = comment
                        }
                    }
                    2 -> fragment.showUploadError()
                    1 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                // A null URL does nothing here, so this branch never hides the preview.
                val url = value as String?
                if (url != null) {
                    fragment.binding.previewImage.visibility = View.VISIBLE
                    val binding = fragment.binding
                    val activity = fragment.requireActivity()
                    // Each non-null URL creates a new delegate and touch listener; the activity is
                    // set on the delegate before the delegate is given to the listener.
                    val delegate = SharedDelegate()
                    delegate.activity = activity
                    val imageView = binding.previewZoomImage
                    imageView.setOnTouchListener(ZoomDragTouchListener(delegate, imageView, null))
                    ImageLoader.loadImage(imageView, url, ImageView.ScaleType.FIT_CENTER, 2131099703, false, true, 888)
                }
            }
            else -> {
                // Every kind above 5, and any negative kind, lands here; a null value changes
                // nothing.
                val anonymous = value as Boolean?
                if (anonymous != null) {
                    (fragment.binding.commentSection.commentInput as CommentInput).setAnonymousChecked(anonymous)
                    // Both comment inputs get the same checked state, and the author label is
                    // rebuilt with the current reply target's name, which may be null.
                    fragment.binding.bottomCommentInput.setAnonymousChecked(anonymous)
                    val authorTag = fragment.binding.commentSection.authorTag as TextView
                    authorTag.text = ImageComposables.buildAuthorLabel(
                        fragment,
                        anonymous,
                        fragment.replyTarget.value?.appuser?.name
                    )
                }
            }
        }
        return Unit
    }
}
