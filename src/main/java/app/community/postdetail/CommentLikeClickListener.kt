/*
 * Routes taps on a comment's controls to the hosting fragment's CommentActionListener, choosing
 * the callback by an integer type. For type 0 (like) it reports like or unlike, then updates the
 * like state and its views at once through CommentViewHolder2.applyLike.
 */
package app.community.postdetail

import android.view.View
import com.garreno.persistence.model.PostComment

internal class CommentLikeClickListener(
    val holder : CommentViewHolder2 ,
    val comment : PostComment ,
    val type : Int ,
    ) : View.OnClickListener {

    /**
     * Shorthand for the like button: it takes the arguments in the other order and fixes type to
     * 0.
     */
    constructor(comment : PostComment , holder : CommentViewHolder2) : this(
            holder , comment , 0
                                                                           )

    override fun onClick(v : View?) {
        when (type) {
            0    -> {
                // A null has_like counts as not liked, so the first tap on such a comment reports
                // a like.
                val alreadyLiked = comment.has_like ?: false
                when (alreadyLiked) {
                    true  -> (holder.fragment as CommentActionListener?)?.onCommentUnlike(comment)
                    else -> (holder.fragment as CommentActionListener?)?.onCommentLike(comment)
                }

                // This reads has_like again after the listener call. applyLike sets has_like to
                // true only for delta 1, so a liked comment with 5 likes becomes unliked with 4,
                // and an unliked one with 5 becomes liked with 6.
                when (comment.has_like == true) {
                    true  -> CommentViewHolder2.applyLike(holder,holder.binding, comment, -1)
                    false -> CommentViewHolder2.applyLike(holder,holder.binding, comment, 1)
                }
            }
            // Types 1 and 3 both report a reply. Type 2 and any unknown value report a click.
            1    -> (holder.fragment as CommentActionListener?)?.onCommentReply(comment)
            2    -> (holder.fragment as CommentActionListener?)?.onCommentClick(comment)
            3    -> (holder.fragment as CommentActionListener?)?.onCommentReply(comment)
            else -> {
                (holder.fragment as CommentActionListener?)?.onCommentClick(comment)
            }
        }
    }
}
