/*
 * Dialog click handler for a comment in PostDetailFragmentV2. It appends the comment id to the
 * "reported_comments" list kept through the fragment's spUtils, removes the comment with
 * fragment.removeComment, then shows a long Snackbar. Both branches run the same storage and
 * removal steps and differ only in the message and the view the Snackbar is attached to; the which
 * argument is not read.
 */
package app.community.postdetail

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.ReportedComments
import com.google.android.material.snackbar.Snackbar

/** Hides [comment] after it was reported (mode 0) or its author was blocked (any other mode). */
internal class CommentReportClickListener(private val fragment: PostDetailFragmentV2, private val comment: PostComment, private val mode: Int) : DialogInterface.OnClickListener {

     override fun onClick(dialog: DialogInterface?, which: Int) {

         if (mode == 0) {
             // This is a read, modify, save sequence: a missing stored list starts as an empty
             // one, and comment.id must be non-null or the !! throws.
             val reportedComments = fragment.spUtils.getObject(ReportedComments::class.java, "reported_comments") as ReportedComments?
             val ids: ArrayList<Int> = reportedComments?.ids ?: ArrayList()
             // Each id is kept once, and the list is saved again only when a new id was added; for
             // example, a stored [4, 9] and comment 9 leaves storage unchanged.
             if (!ids.contains(comment.id!!)) {
                 ids.add(comment.id!!)
                 fragment.spUtils.saveObject(ReportedComments(ids), "reported_comments")
             }

             // Runs even when the id was already stored.
             fragment.removeComment(comment)

             val commentInput = fragment.binding.commentInput
             val snackbar = Snackbar.make(commentInput, fragment.getString(R.string.reported1), Snackbar.LENGTH_LONG)
             snackbar.view.setBackgroundColor(ContextCompat.getColor(commentInput.context, R.color.aubergine_02))
             snackbar.setTextColor(ContextCompat.getColor(commentInput.context, R.color.white))
             snackbar.show()
         } else {
             val reportedComments = fragment.spUtils.getObject(ReportedComments::class.java, "reported_comments") as ReportedComments?
             val ids: ArrayList<Int> = reportedComments?.ids ?: ArrayList()
             if (!ids.contains(comment.id!!)) {
                 ids.add(comment.id!!)
                 fragment.spUtils.saveObject(ReportedComments(ids), "reported_comments")
             }

             fragment.removeComment(comment)

             // Attached to the recycler view rather than the comment input used in mode 0.
             val recycler = fragment.binding.recyclerView
             val snackbar = Snackbar.make(recycler, fragment.getString(R.string.user_blocked), Snackbar.LENGTH_LONG)
             snackbar.view.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.aubergine_02))
             snackbar.setTextColor(ContextCompat.getColor(recycler.context, R.color.white))
             snackbar.show()
         }
    }
}
