// Stand-ins: the parts of the player controls' settings menu that media3-ui keeps private (the
// two-state button, the settings popup with its option rows, the overflow bar's animators), as the
// shared click listener reads them. Nothing in the app builds them: media3-ui's own controls do this work.
package player

import android.animation.Animator
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView

/** The controls' settings: a two-state button (icons and descriptions per state) and a popup of option lists. */
class PlayerOptionsFragment(val dialog: PopupWindow, val anchorView: View) {
    var toggled = false
    var onDescription: String? = null
    var onIcon: Drawable? = null
    var offDescription: String? = null
    var offIcon: Drawable? = null
    var primaryIcon: ImageView? = null
    var secondaryIcon: ImageView? = null
    var player: Player? = null
    val labelAdapter = LabelAdapter()
    var firstOption: RecyclerView.Adapter<*>? = null
    var secondOption: RecyclerView.Adapter<*>? = null
    val resources: Resources get() = anchorView.resources

    /** Shows [options] in the popup, below [anchor]. */
    fun showOption(options: RecyclerView.Adapter<*>?, anchor: View) {
        (dialog.contentView as? RecyclerView)?.adapter = options
        dialog.dismiss()
        dialog.showAsDropDown(anchor)
    }

    /** The settings list's labels, one per option. */
    class LabelAdapter {
        val items = ArrayList<String>()
    }
}

/** A settings list whose first row was clicked. */
class OptionsHolder(val fragment: PlayerOptionsFragment)

/** One row of the settings list. */
class OptionItemHolder(view: View, val fragment: PlayerOptionsFragment) : RecyclerView.ViewHolder(view)

/** The overflow bar's show and hide animations. */
class ToggleAnimationHolder(val showAnimator: Animator, val hideAnimator: Animator) {
    fun stopAnimations() {
        showAnimator.cancel()
        hideAnimator.cancel()
    }
}
