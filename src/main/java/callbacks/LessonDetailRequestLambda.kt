/*
 * Turns a trigger value into one repository call on the given view model, with caseIndex, fixed at
 * construction, choosing the call. Each case casts v to the one type it expects, so a value of
 * another type throws ClassCastException. The repository call's result is returned unchanged as
 * Any?.
 */
package callbacks

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailViewModel
import com.garreno.persistence.model.CommentByIDRequest
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsRequest
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.SeenRequest
import dc.UnitCallback

// Maps a trigger value to the matching repository request; caseIndex selects which one.
class LessonDetailRequestLambda(val viewModel: LessonDetailViewModel, val caseIndex: Int) : UnitCallback {

    override fun invoke(v: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val p0 = v as Int
                // The lesson repository takes the id as text, so 7 is passed as "7".
                viewModel.lessonRepository.getLessonDetail(p0.toString())
            }

            1 -> {
                val p0 = v as PostComment
                viewModel.lessonRepository.addComment(p0)
            }

            2 -> {
                val p0 = v as RequestFileUpload
                viewModel.fileUploadRepository.uploadFile(p0)
            }

            3 -> {
                val p0 = v as CommentByIDRequest
                // Only post_id and comment_id are taken from the request.
                viewModel.lessonRepository.getCommentById(p0.post_id, p0.comment_id)
            }

            4 -> {
                val p0 = v as PostComment
                viewModel.lessonRepository.likeComment(p0)
            }

            5 -> {
                val p0 = v as String
                viewModel.lessonRepository.addFavorite(p0)
            }

            6 -> {
                val p0 = v as RateLessonRequest
                viewModel.lessonRepository.rateLesson(p0)
            }

            7 -> {
                val p0 = v as String
                viewModel.lessonRepository.removeFavorite(p0)
            }

            8 -> {
                val p0 = v as PostComment
                viewModel.lessonRepository.unlikeComment(p0)
            }

            9 -> {
                val p0 = v as Int
                // The content repository takes the Int as is, unlike the lesson calls in cases 0
                // and 11.
                viewModel.contentRepository.getContentDetail(p0)
            }

            10 -> {
                val p0 = v as Int
                viewModel.contentRepository.getContentList(p0)
            }

            11 -> {
                val p0 = v as Int
                viewModel.lessonRepository.getLessonProgress(p0.toString())
            }

            12 -> {
                val p0 = v as SeenRequest
                viewModel.lessonRepository.markLessonSeen(p0)
            }

            13 -> {
                val p0 = v as PostCommentsRequest
                // Only the request's id is used here; key and last_id matter only in the last
                // case.
                viewModel.lessonRepository.getPost(p0.id)
            }

            else -> {
                val p0 = v as PostCommentsRequest
                viewModel.lessonRepository.getPostComments(p0.id, p0.key, p0.last_id)
            }
        }
    }
}
