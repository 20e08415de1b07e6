package app.community.postdetail

import androidx.recyclerview.widget.RecyclerView
import app.databinding.PostDetailBinding
import app.ui.adapter.MultiViewAdapter
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import ui.ImageLoader

/** The post card at the top of the post detail list; [adapter] is the list's MultiViewAdapter. */
class PostLikesHolder(
    val adapter: MultiViewAdapter,
    val fragment: PostDetailFragmentV2?,
    val binding: PostDetailBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** Shows the post's like state and count. */
    fun bindLikes(post: Post) {
        binding.likeIcon.setImageResource(if (post.has_like == true) R.drawable.ic_like_done else R.drawable.ic_like_unfilled)
        binding.likesCount.text = ImageLoader.formatCount(post.likes_count ?: 0, false)
    }
}
