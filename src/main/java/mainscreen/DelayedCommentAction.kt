package mainscreen

import android.os.Bundle
import com.garreno.app.R
import com.garreno.app.ui.main.MainFragment

/** Opens a post's comments ([args]: post and comment_id) in the shell's host once the delay has passed. */
class DelayedCommentAction(
    private val fragment: MainFragment,
    private val args: Bundle,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        fragment.mainNavController.navigate(R.id.postDetailFragmentV2, args, fragment.navOptions)
    }
}
