/*
 * Builds the popup menu for a comment's overflow button and shows only the items that fit the
 * viewer: the author sees delete and item 4, other users see items 1 to 3, and a producer also
 * sees delete. The chosen item is handed to CommentMenuItemListener together with a LIKE or UNLIKE
 * code derived from action.
 */
package app.community.postdetail

import android.view.View
import android.widget.PopupMenu
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailPresenter
import com.garreno.persistence.model.PostComment

internal class CommentMenuClickListener(
    val holder : CommentViewHolder2 ,
    val comment : PostComment ,
    val presenter : PostDetailPresenter ,
    val action : Int ,
    ) : View.OnClickListener {

    override fun onClick(v : View) {
        when (action) {
            // Only action 0 maps to LIKE; every other value maps to UNLIKE.
            0    -> showMenu(v , CommentMenuItemListener.LIKE)
            else -> showMenu(v , CommentMenuItemListener.UNLIKE)
        }
    }

    private fun showMenu(view : View , type : Int) {
        val popup = PopupMenu(holder.itemView.context , view)
        popup.inflate(R.menu.popup_comment)
        // Items are looked up by position, so their order in R.menu.popup_comment must match these
        // indexes. Item 0 shows for the comment's author or for any producer.
        val deleteItem = popup.menu.getItem(0)
        deleteItem.isVisible =
            comment.appuser?.id == presenter.authSession.getUserId() || presenter.authSession.isProducer()
        val copyItem = popup.menu.getItem(1)
        // A comment with no appuser compares as null, so it counts as someone else's unless
        // getUserId also returns null.
        copyItem.isVisible = comment.appuser?.id != presenter.authSession.getUserId()
        val option = popup.menu.getItem(2)
        option.isVisible = comment.appuser?.id != presenter.authSession.getUserId()
        val report = popup.menu.getItem(3)
        report.isVisible = comment.appuser?.id !=  presenter.authSession.getUserId()
        // Item 4 is the only one shown just to the author.
        popup.menu.getItem(4).isVisible = comment.appuser?.id == presenter.authSession.getUserId()

        popup.setOnMenuItemClickListener(
               CommentMenuItemListener(
                    holder, comment, type
                                      )
                                        )
        popup.show()
    }
}
