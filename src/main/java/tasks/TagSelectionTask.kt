package tasks

import android.widget.ImageView
import com.garreno.app.ui.main.community.create_post.CreatePostFragment
import com.garreno.app.ui.stories.preview.StoriesDurationButton

/**
 * Work posted after a screen's change; [kind] picks it: 17 settles the story-duration icon back to
 * its size after the click's bounce, 27 leaves the post form whose tags could not be loaded.
 */
class TagSelectionTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            17 -> ((target as StoriesDurationButton).holder?.secondaryIcon as ImageView?)
                ?.animate()?.setDuration(150L)?.scaleX(1f)?.scaleY(1f)?.start()
            else -> (target as CreatePostFragment).navController().popBackStack()
        }
    }
}
