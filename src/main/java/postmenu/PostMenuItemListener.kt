/*
 * Turns a tap on the post detail's popup menu into an action on the post. Every item except hide
 * first opens a dialog through confirm, and only that dialog's OK button runs the action. Hide,
 * block and report each build a PostReportClickListener, with kinds 2, 1 and 0.
 */
package postmenu

import android.view.MenuItem
import android.widget.PopupMenu
import app.community.postdetail.PostReportClickListener
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import results.FragmentResults

/**
 * The post detail's options menu (R.menu.popup_item): delete (the owner's or a producer's), hide,
 * block the author, report. All but hide ask first; the post report listener does the work.
 */
class PostMenuItemListener(val fragment: PostDetailFragmentV2, val post: Post, val kind: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_delete -> confirm(R.string.delete_post_title) {
                // Delete hands the post id to the view model (0 when the post has none), tells
                // listeners on "request_post_detail" with type "delete", then leaves the screen.
                fragment.viewModel.saveInput.setValue(post.id ?: 0)
                FragmentResults.setResult(mapOf("post" to fragment.post, "type" to "delete"), fragment, "request_post_detail")
                fragment.navController().popBackStack()
            }
            R.id.action_hide -> PostReportClickListener(fragment, post, 2).onClick(null, 0)
            R.id.report_action -> confirm(R.string.block_user_title) { PostReportClickListener(fragment, post, 1).onClick(null, 0) }
            R.id.action_report -> confirm(R.string.report_post_title) { PostReportClickListener(fragment, post, 0).onClick(null, 0) }
            else -> return false
        }
        // Ids outside these four, and a null item, fall to else and return false, so the click
        // counts as unhandled.
        return true
    }

    private fun confirm(title: Int, action: () -> Unit) {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(title)
            .setPositiveButton(R.string.ok) { _, _ -> action() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
