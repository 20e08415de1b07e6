/*
 * Reacts to the post detail screen's LiveData values, with one behaviour per kind fixed at
 * construction. Uploads, new comments and edits go through handle, which hides the input while
 * loading, restores it and toasts the message on error, and passes data on only on success. The
 * comments page goes through success, which drops anything but a successful result. An uploaded
 * image feeds a new comment request, and the created comment is then inserted into the list.
 */
package postdetail

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.community.postdetail.commentText
import app.community.postdetail.newCommentRequest
import com.garreno.app.api.Resource
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.utils.views.CommentInput
import com.garreno.core.upload.FileUploadResponse
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.User
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import utils.UiUtils

/**
 * Observer bodies of the post detail screen, by [kind]: 0 comments page, 1 full image address,
 * 2 current user, 3 removed comment, 4 blocked user, 5 image upload, 6 created comment, 7 edited
 * comment, 8 reply target, 9 comment being edited.
 */
class PostDetailObserverFunction(private val fragment: PostDetailFragmentV2, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> success(value)?.let {
                fragment.addCommentsHeader()
                // Entries that are not PostComment are dropped before the list is handed to
                // filterReportedComments in a fresh ArrayList.
                fragment.filterReportedComments(ArrayList((it as List<*>).filterIsInstance<PostComment>()))
            }
            1 -> (value as String?)?.let { url ->
                val image = ImageView(fragment.requireContext())
                image.adjustViewBounds = true
                UiUtils.loadImage(imageView = image, imagePath = url, placeholder = 2131231654)
                // Dismissing resets fullImageUrl to null, which this kind ignores, so the image
                // does not reopen when the value is observed anew.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setView(image)
                    .setOnDismissListener { fragment.fullImageUrl.setValue(null) }
                    .show()
            }
            // The comment input is offered to a logged-in user when comments are on.
            2 -> fragment.binding.commentInput.visibility =
                if (value as User? != null && fragment.areCommentsEnabled() && !fragment.fullscreen) View.VISIBLE else View.GONE
            3 -> (value as PostComment?)?.let { fragment.removeComment(it) }
            // The blocked user's comments go: the list is loaded again without them.
            4 -> if (value != null) {
                fragment.commentsAdapter?.submitList(ArrayList())
                fragment.loadComments()
            }
            // The uploaded image is sent as a comment, a reply when a reply target is set.
            5 -> handle(value) { data ->
                val url = (data as FileUploadResponse?)?.url
                if (!url.isNullOrEmpty()) {
                    val target = fragment.replyComment.value
                    // A reply to a reply is filed under its thread's top comment. A target with
                    // comment_reply_id 12 and id 30 gives 12, while a top comment with id 30 gives
                    // 30.
                    val replyId = target?.comment_reply_id ?: target?.id
                    fragment.viewModel.newCommentRequest.setValue(
                        PostComment(post_id = fragment.post?.id, comment = fragment.viewModel.commentText, image_url = url,
                            comment_reply_id = replyId, is_anonymous = fragment.viewModel.commentFlag)
                    )
                }
            }
            6 -> handle(value) { data ->
                val comment = data as PostComment? ?: return@handle
                fragment.insertReply(comment, comment.comment_reply_id)
                // After insertion, the reply target, the attached image and the input are cleared,
                // so the next comment starts fresh.
                fragment.replyComment.setValue(null)
                fragment.replies__remove_image()
                fragment.resetCommentInput()
            }
            7 -> handle(value) { data ->
                val edited = data as PostComment? ?: return@handle
                val list = fragment.commentsAdapter?.currentList ?: return@handle
                // The edited comment replaces its match at top level or inside any comment's reply
                // list. Every other row is copied with a rebuilt reply list.
                val updated = list.map { item ->
                    if (item?.id == edited.id) edited
                    else item?.copy(reply = item.reply?.map { if (it.id == edited.id) edited else it }?.let { ArrayList(it) })
                }
                fragment.commentsAdapter?.submitList(updated.toMutableList())
                fragment.editComment.setValue(null)
                fragment.resetCommentInput()
            }
            8 -> if (value != null) fragment.focusCommentInput(false)
            else -> (value as PostComment?)?.let {
                (fragment.binding.commentSection.commentInput as CommentInput).getEditText().setText(it.comment)
            }
        }
    }

    private fun success(value: Any?): Any? {
        val resource = value as Resource<*>? ?: return null
        return if (resource.status == Resource.Status.SUCCESS) resource.data else null
    }

    /** Loading locks the inputs; an error opens them again with its message. */
    private fun handle(value: Any?, onSuccess: (Any?) -> Unit) {
        // A null value is ignored, leaving the input as it was.
        val resource = value as Resource<*>? ?: return
        when (resource.status) {
            Resource.Status.LOADING -> fragment.hideCommentInput()
            Resource.Status.ERROR -> {
                fragment.resetCommentInput()
                resource.msg?.let { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show() }
            }
            // Only success reaches onSuccess, so no kind's success block ever sees loading or
            // error data.
            Resource.Status.SUCCESS -> onSuccess(resource.data)
        }
    }
}
