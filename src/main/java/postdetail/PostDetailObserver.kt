package postdetail

import android.widget.Toast
import com.garreno.app.api.Resource
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import androidx.lifecycle.Observer

/** Observes the post detail view model: 0 loading, 1 error, 2 the post, 3 a comment by id. */
class PostDetailObserver(private val fragment: PostDetailFragmentV2, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (value == true) fragment.showLoading()
            1 -> (value as String?)?.let { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show() }
            2 -> {
                val resource = value as Resource<*>? ?: return
                when (resource.status) {
                    Resource.Status.LOADING -> fragment.showLoading()
                    // The message is shown through postError (kind 1).
                    Resource.Status.ERROR -> fragment.fadeOutLoading()
                    Resource.Status.SUCCESS -> {
                        val post = resource.data as Post? ?: return
                        fragment.post = post
                        fragment.viewModel.fileLoaded = true
                        // The row is bound again once the list holds the post: its like and comment row acts now.
                        fragment.postAdapter?.submitList(listOf<Any>(post.copy()).toMutableList()) {
                            fragment.postAdapter?.notifyItemChanged(0)
                        }
                        fragment.updateVideoUi(post, false)
                        fragment.fadeOutLoading()
                    }
                }
            }
            // The comment a link pointed at is shown in its place in the list.
            else -> {
                val resource = value as Resource<*>? ?: return
                if (resource.status != Resource.Status.SUCCESS) return
                val comment = resource.data as PostComment? ?: return
                fragment.insertReply(comment, comment.comment_reply_id)
            }
        }
    }
}
