package app.community.postdetail

import android.view.View
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2

/** Work the post detail screen posts to its views; [kind] selects it. */
class PostDetailRunnable(private val fragment: PostDetailFragmentV2, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // After the fullscreen layout change, the video container is measured again.
            0 -> fragment.binding.videoLayout.requestLayout()
            // The loading cover is faded out.
            1 -> fragment.binding.loadingLayout.visibility = View.GONE
            // The comment overlay closes.
            else -> fragment.binding.commentSection.overlay.visibility = View.GONE
        }
    }
}
