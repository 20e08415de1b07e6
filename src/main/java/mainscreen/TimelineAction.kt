package mainscreen

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Post

/** From the shell to a post's detail, opened at [commentId] (-1 for none). */
data class TimelineAction(val post: Post, val commentId: Int) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_postDetail

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("post", post)
            putInt("comment_id", commentId)
        }
}
