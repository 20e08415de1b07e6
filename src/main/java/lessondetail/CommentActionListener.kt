package lessondetail

import com.garreno.persistence.model.PostComment

/** What the lesson screen's comment rows report to the screen: the user's actions on one comment. */
interface CommentActionListener {
    fun isCommentsEnabled(): Boolean

    fun onCommentDelete(item: PostComment)

    fun onCommentEdit(item: PostComment)

    fun onCommentReport(item: PostComment)

    fun onUserReport(position: Int, item: PostComment)

    fun onCommentImageClicked(item: PostComment)

    fun onCommentReply(item: PostComment)

    fun onCommentLike(item: PostComment)

    fun onCommentUnlike(item: PostComment)
}
