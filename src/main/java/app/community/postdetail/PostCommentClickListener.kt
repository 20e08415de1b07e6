package app.community.postdetail

import android.view.View
import com.garreno.persistence.model.Post

/** A tap on the post's interaction row: comment when the post grants access, else its action page. */
class PostCommentClickListener(val holder: PostLikesHolder, val post: Post) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment?.checkAccessAndComment()
    }
}
