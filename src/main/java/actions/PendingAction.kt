package actions

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.PostComment

/**
 * A step of the lesson screen run later; [kind] picks it: 1 replies to the comment [data] (the
 * overlay opens with it as the target), 3 adds the comments header once a page of comments is in.
 */
class PendingAction(private val kind: Int, private val fragment: LessonDetailFragment, private val data: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                fragment.replyTarget.value = data as PostComment
                fragment.showCommentOverlay(false)
            }
            else -> if ((fragment.commentsAdapter?.itemCount ?: 0) > 0) fragment.addCommentsHeader()
        }
    }
}
