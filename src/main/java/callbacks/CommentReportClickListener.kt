/*
 * Handles a choice in a report dialog for one comment shown by LessonDetailFragment, with action
 * picking what is reported. Actions 0 and 1 add the comment's id to the ReportedComments list kept
 * under "reported_comments", remove that comment from the fragment, and differ only in the
 * snackbar text. Every other action adds the author's id to the list under "reported_users", then
 * clears and reloads the comments. Each branch reads the stored list, appends the id only if
 * missing, writes the whole list back, and ends with the same styled snackbar on the recycler.
 */
package callbacks

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.ReportedComments
import com.google.android.material.snackbar.Snackbar

class CommentReportClickListener(val fragment: LessonDetailFragment, val comment: PostComment, val action: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // When nothing is stored yet the cast gives null and a fresh empty list is used,
                // so the first report creates the entry.
                val db = fragment.localStorage().getObject(ReportedComments::class.java, "reported_comments") as ReportedComments?
                val commentsToReport = db?.ids ?: arrayListOf()
                // The contains check keeps ids unique, so reporting the same comment twice writes
                // nothing the second time; comment.id!! throws if the comment has no id.
                if (!commentsToReport.contains(comment.id!!)) {
                    commentsToReport.add(comment.id!!)
                    fragment.localStorage().putObject(
                        ReportedComments(commentsToReport), "reported_comments")
                }
                // Runs even when the id was already stored, so the comment leaves the screen
                // either way.
                fragment.removeComment(comment)

                val recycler = fragment.binding.recycler
                val sb = Snackbar.make(recycler, fragment.getString(R.string.comment_reported), Snackbar.LENGTH_LONG)
                sb.view.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.bg_surface_hover))
                sb.setTextColor(ContextCompat.getColor(recycler.context, R.color.body_text))
                sb.show()
            }
            1 -> {
                val db = fragment.localStorage().getObject(ReportedComments::class.java, "reported_comments") as ReportedComments?
                val commentsToReport = db?.ids ?: arrayListOf()
                if (!commentsToReport.contains(comment.id!!)) {
                    commentsToReport.add(comment.id!!)
                    fragment.localStorage().putObject(ReportedComments(commentsToReport), "reported_comments")
                }
                fragment.removeComment(comment)

                val recycler = fragment.binding.recycler
                val sb = Snackbar.make(recycler, fragment.getString(R.string.reply_reported), Snackbar.LENGTH_LONG)
                sb.view.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.bg_surface_hover))
                sb.setTextColor(ContextCompat.getColor(recycler.context, R.color.body_text))
                sb.show()
            }
            else -> {
                val db = fragment.localStorage().getObject(ReportedComments::class.java, "reported_users") as ReportedComments?
                val usersToReport = db?.ids ?: arrayListOf()
                // A missing author or author id is recorded as 0, so all such reports share that
                // one entry.
                if (!usersToReport.contains(comment.appuser?.id ?: 0)) {
                    usersToReport.add(comment.appuser?.id ?: 0)
                    fragment.localStorage().putObject(
                        ReportedComments(usersToReport), "reported_users")
                }
                // A user report can concern many comments, so instead of removing one item the
                // list is emptied and loadComments fetches it again.
                fragment.commentsAdapter?.submitList(arrayListOf())
                fragment.loadComments()

                val recycler = fragment.binding.recycler
                val sb = Snackbar.make(recycler, fragment.getString(R.string.user_reported), Snackbar.LENGTH_LONG)
                sb.view.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.bg_surface_hover))
                sb.setTextColor(ContextCompat.getColor(recycler.context, R.color.body_text))
                sb.show()
            }
        }
    }
}
