package callbacks

import android.widget.CompoundButton
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.utils.views.CommentInput

/** Keeps the post detail screen's two comment inputs on the same anonymous choice (kind 1). */
class CommentInputListener(private val fragment: PostDetailFragmentV2, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.binding.commentInput.setAnonymousChecked(isChecked)
        (fragment.binding.commentSection.commentInput as CommentInput).setAnonymousChecked(isChecked)
    }
}
