/*
 * Handles the confirm click of a block-user dialog in PostDetailFragmentV2: userId is added once
 * to the "reported_users" list persisted through spUtils, and a Snackbar is shown on the comment
 * input. Mode 0 then keeps the screen open, sending the comment id to viewModel.copyInput and
 * reloading comments. Other modes send the post id to hideInput, publish a "block" result under
 * "request_post_detail" and pop the back stack. target must be a PostComment in mode 0 and a Post
 * otherwise, or the cast throws.
 */
package app.community.postdetail

import android.content.DialogInterface
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.ReportedPosts
import com.google.android.material.snackbar.Snackbar
import results.FragmentResults

/**
 * Blocks [userId]; mode 0 is triggered from a comment ([target] is a [PostComment]),
 * any other mode from a post ([target] is a [Post]).
 */
internal class UserBlockClickListener(private val fragment: PostDetailFragmentV2, private val target: Parcelable, private val userId: Int, private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (mode == 0) {
            // A null comment id is sent as 0, paired with null.
            fragment.viewModel.copyInput.setValue(Pair((target as PostComment).id ?: 0, null))

            val reportedPosts = fragment.spUtils.getObject(ReportedPosts::class.java, "reported_users") as ReportedPosts?
            val ids: ArrayList<Int> = reportedPosts?.ids ?: ArrayList()
            // Saved only when userId is new; for example, a stored [3] and userId 3 writes
            // nothing.
            if (!ids.contains(userId)) {
                ids.add(userId)
                fragment.spUtils.saveObject(ReportedPosts(ids), "reported_users")
            }

            val commentInput = fragment.binding.commentInput
            val snackbar = Snackbar.make(commentInput, fragment.getString(R.string.user_blocked_1), Snackbar.LENGTH_LONG)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(commentInput.context, R.color.aubergine_02))
            snackbar.setTextColor(ContextCompat.getColor(commentInput.context, R.color.white))
            snackbar.show()

            // Empties the list before loadComments refills it. With a null adapter the clearing is
            // skipped, but loading still runs.
            fragment.commentsAdapter?.submitList(ArrayList())
            fragment.loadComments()
        } else {
            // A null post id is sent as 0.
            fragment.viewModel.hideInput.setValue(((target as Post).id ?: 0))

            val reportedPosts = fragment.spUtils.getObject(ReportedPosts::class.java, "reported_users") as ReportedPosts?
            val ids: ArrayList<Int> = reportedPosts?.ids ?: ArrayList()
            if (!ids.contains(userId)) {
                ids.add(userId)
                fragment.spUtils.saveObject(ReportedPosts(ids), "reported_users")
            }

            val commentInput = fragment.binding.commentInput
            val snackbar = Snackbar.make(commentInput, fragment.getString(R.string.user_blocked_1), Snackbar.LENGTH_LONG)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(commentInput.context, R.color.aubergine_02))
            snackbar.setTextColor(ContextCompat.getColor(commentInput.context, R.color.white))
            snackbar.show()

            FragmentResults.setResult(mapOf("post" to fragment.post, "type" to "block"), fragment, "request_post_detail")
            fragment.navController.popBackStack()
        }
    }
}
