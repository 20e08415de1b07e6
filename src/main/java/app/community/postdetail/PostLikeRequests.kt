package app.community.postdetail

import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2

/** The post detail screen's like and unlike requests for its post. */
val PostDetailFragmentV2.delayHandler: PostLikeRequests get() = PostLikeRequests(this)

class PostLikeRequests(val fragment: PostDetailFragmentV2) {
    val likeQueue = Queue(fragment, true)
    val unlikeQueue = Queue(fragment, false)

    /** Sends a like (or unlike) of a post; the request runs while the screen's view lives. */
    class Queue(val fragment: PostDetailFragmentV2, val like: Boolean) {
        fun enqueue(postId: Int) {
            val repository = fragment.viewModel.fileRepository
            val request = if (like) repository.likePost(postId) else repository.unlikePost(postId)
            request.observe(fragment.viewLifecycleOwner) { }
        }
    }
}
