package postdetail

import com.garreno.persistence.model.PostComment

/**
 * app.community.postdetail.CommentActionListener under the names the post detail screen implements it by: the
 * comment rows' like button reports onCommentLike / onCommentUnlike (like / unlike), the reply button
 * onCommentReply, the image onCommentClick, the menu's first item onCommentDeleted (the author's delete), its block
 * item onCommentOptionSelected, its report item onCommentReport; its edit item (the author's) calls onEditClick.
 */
interface CommentActionListener : app.community.postdetail.CommentActionListener {
    fun areCommentsEnabled(): Boolean
    fun onBlockUser(position: Int, item: PostComment)
    fun onReportUser(item: PostComment)
    fun onImageClick(item: PostComment)
    fun onReplyClick(item: PostComment)
    fun onLikeClick(item: PostComment)
    fun onUnlikeClick(item: PostComment)
    fun onEditClick(item: PostComment)
    fun onDeleteClick(item: PostComment)

    override fun isCommentsEnabled(): Boolean = areCommentsEnabled()
    override fun onCommentOptionSelected(i: Int, postComment: PostComment) = onBlockUser(i, postComment)
    override fun onCommentReport(postComment: PostComment) = onReportUser(postComment)
    override fun onCommentClick(postComment: PostComment) = onImageClick(postComment)
    override fun onCommentReply(postComment: PostComment) = onReplyClick(postComment)
    override fun onCommentLike(postComment: PostComment) = onLikeClick(postComment)
    override fun onCommentUnlike(postComment: PostComment) = onUnlikeClick(postComment)
    override fun onCommentDeleted(postComment: PostComment) = onDeleteClick(postComment)
}
