/*
 * Callbacks through which comment rows report actions on a PostComment, plus a query for whether
 * comments are enabled. An option selection also passes an int choice.
 */
package app.community.postdetail;

import com.garreno.persistence.model.PostComment;

public interface CommentActionListener {
    boolean isCommentsEnabled();

    void onCommentClick(PostComment postComment);

    void onCommentDeleted(PostComment postComment);

    void onCommentLongPress(PostComment postComment);

    void onCommentOptionSelected(int i, PostComment postComment);

    void onCommentReport(PostComment postComment);

    void onCommentUnlike(PostComment postComment);

    void onCommentLike(PostComment postComment);

    void onCommentReply(PostComment postComment);
}
