/*
 * Turns a popup menu choice into the matching CommentActionListener callback on the holder's
 * fragment. It returns true when an id is handled and false otherwise, so PopupMenu treats unknown
 * items as not consumed.
 */
package app.community.postdetail

import android.view.MenuItem
import android.widget.PopupMenu
import com.garreno.app.R
import com.garreno.persistence.model.PostComment

internal class CommentMenuItemListener(
    val holder : CommentViewHolder2 ,
    val comment : PostComment ,
    val action : Int ,
    ) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item : MenuItem?) : Boolean {
        // A null item has a null id, which falls through to else and returns false.
        val actionResult = when (item?.itemId) {
            R.id.action_delete -> {
                (holder.fragment as CommentActionListener?)?.onCommentDeleted(comment)
                true
            }
            // The hide item is reported through onCommentLongPress.
            R.id.action_hide   -> {
                (holder.fragment as CommentActionListener?)?.onCommentLongPress(comment)
                true
            }
            // report_action and action_report are separate ids. This one passes the author's id to
            // onCommentOptionSelected, or 0 when the author or its id is null.
            R.id.report_action -> {
                (holder.fragment as CommentActionListener?)?.onCommentOptionSelected(comment.appuser?.id?:0,comment)
                true
            }
            R.id.action_report -> {
                (holder.fragment as CommentActionListener?)?.onCommentReport(comment)
                true
            }
            R.id.action_edit -> {
                (holder.fragment as postdetail.CommentActionListener?)?.onEditClick(comment)
                true
            }
            else               -> {
                false
            }
        }
        return actionResult
    }

    companion object {
        /**
         * These are the codes CommentMenuClickListener passes in: 0 for LIKE and 1 for UNLIKE.
         */
        const val LIKE = 0
        const val UNLIKE = 1
    }
}
