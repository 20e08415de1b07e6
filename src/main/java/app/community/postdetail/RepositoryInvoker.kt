/*
 * Acts as a one-argument function that sends its input to the repository call chosen by the index
 * fixed at construction. The caller must pass an input whose type matches that index, otherwise
 * the cast throws. Index 2 uses settingsRepository, and every other index uses fileRepository.
 */
package app.community.postdetail

import androidx.lifecycle.LiveData
import com.garreno.persistence.model.CommentByIDRequest
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsRequest
import com.garreno.persistence.model.RequestFileUpload

/** Forwards [input] to the repository call selected by [index] and returns its result. */
internal class RepositoryInvoker(private val viewModel: FileStateViewModel, private val index: Int) : (Any?) -> LiveData<Any?> {
   /**
    * The final cast to LiveData<Any?> is unchecked; each branch's LiveData is returned as is.
    */
   @Suppress("UNCHECKED_CAST")
   override fun invoke(input: Any?): LiveData<Any?> {
         // Any index outside 0..15, including negative ones, falls to fetchMoreComments with the
         // request's id, key and last_id.
         return (when (index) {
            0 -> viewModel.fileRepository.fetchPost((input as Int))
            1 -> viewModel.fileRepository.sendComment((input as PostComment))
            2 -> viewModel.settingsRepository.uploadFile((input as RequestFileUpload))
            3 -> viewModel.fileRepository.editComment((input as PostComment))
            4 -> viewModel.fileRepository.deleteComment((input as PostComment))
            // Both ids are read from one CommentByIDRequest.
            5 -> viewModel.fileRepository.fetchCommentById((input as CommentByIDRequest).post_id, (input as CommentByIDRequest).comment_id)
            6 -> viewModel.fileRepository.likePost((input as Int))
            7 -> viewModel.fileRepository.unlikePost((input as Int))
            8 -> viewModel.fileRepository.likeComment((input as Int))
            9 -> viewModel.fileRepository.unlikeComment((input as Int))
            10 -> viewModel.fileRepository.savePost((input as Int))
            11 -> viewModel.fileRepository.unsavePost((input as Int))
            12 -> viewModel.fileRepository.deletePost((input as Int))
            13 -> viewModel.fileRepository.reportPost((input as Int))
            // Only the Pair type is checked; its element types are passed on unchecked.
            14 -> viewModel.fileRepository.reportComment((input as Pair<*, *>))
            15 -> viewModel.fileRepository.fetchComments((input as PostCommentsRequest).id)
            else -> viewModel.fileRepository.fetchMoreComments((input as PostCommentsRequest).id, (input as PostCommentsRequest).key, (input as PostCommentsRequest).last_id)
        }) as LiveData<Any?>
    }
}
