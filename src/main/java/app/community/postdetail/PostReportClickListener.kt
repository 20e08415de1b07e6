/*
 * Handles the confirm click of a post dialog in PostDetailFragmentV2. Modes 0 and 1 share one
 * sequence: send the post id to viewModel.hideInput, add an id to a list persisted through
 * spUtils, show a Snackbar on the comment input, publish a result under "request_post_detail" and
 * pop the back stack. Mode 0 stores the post id under "reported_posts" and reports type "report";
 * mode 1 stores the author id under "reported_users" with type "block".
 */
package app.community.postdetail

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.ReportedPosts
import com.google.android.material.snackbar.Snackbar
import results.FragmentResults

/**
 * Dialog handler for a post: mode 0 reports the post, mode 1 blocks its author,
 * any other mode only forwards the post id to the view model.
 */
internal class PostReportClickListener(private val fragment: PostDetailFragmentV2, private val post: Post, private val mode: Int) : DialogInterface.OnClickListener {
     override fun onClick(dialog: DialogInterface?, which: Int) {
         if (mode == 0) {
             // A null post id is sent as 0 here, while the storage step below requires a non-null
             // id.
             fragment.viewModel.hideInput.setValue(post.id ?: 0)

             val reportedPosts = fragment.spUtils.getObject(ReportedPosts::class.java, "reported_posts") as ReportedPosts?
             val ids: ArrayList<Int> = reportedPosts?.ids ?: ArrayList()
             if (!ids.contains(post.id!!)) {
                 ids.add(post.id!!)
                 fragment.spUtils.saveObject(ReportedPosts(ids), "reported_posts")
             }

             val commentInput = fragment.binding.commentInput
             val snackbar = Snackbar.make(commentInput, fragment.getString(R.string.reported), Snackbar.LENGTH_LONG)
             snackbar.view.setBackgroundColor(ContextCompat.getColor(commentInput.context, R.color.aubergine_02))
             snackbar.setTextColor(ContextCompat.getColor(commentInput.context, R.color.white))
             snackbar.show()

             // The result is set before leaving the screen, and it carries fragment.post rather
             // than this listener's post property.
             FragmentResults.setResult(mapOf("post" to fragment.post, "type" to "report"), fragment, "request_post_detail")
             fragment.navController.popBackStack()
         } else if (mode == 1) {
             fragment.viewModel.hideInput.setValue(post.id ?: 0)
             // A missing author id becomes 0, and 0 is then stored as a blocked user id.
             val appuserId = post.appuser_id ?: 0

             val reportedPosts = fragment.spUtils.getObject(ReportedPosts::class.java, "reported_users") as ReportedPosts?
             val ids: ArrayList<Int> = reportedPosts?.ids ?: ArrayList()
             if (!ids.contains(appuserId)) {
                 ids.add(appuserId)
                 fragment.spUtils.saveObject(ReportedPosts(ids), "reported_users")
             }
             val commentInput = fragment.binding.commentInput
             val snackbar = Snackbar.make(commentInput, fragment.getString(R.string.user_blocked), Snackbar.LENGTH_LONG)
             snackbar.view.setBackgroundColor(ContextCompat.getColor(commentInput.context, R.color.aubergine_02))
             snackbar.setTextColor(ContextCompat.getColor(commentInput.context, R.color.white))
             snackbar.show()
             FragmentResults.setResult(mapOf("post" to fragment.post, "type" to "block"), fragment, "request_post_detail")
             fragment.navController.popBackStack()
         } else {
             // Other modes change no storage, show no message and stay on the screen.
             fragment.viewModel.hideInput.setValue(post.id ?: 0)
         }
     }

}
