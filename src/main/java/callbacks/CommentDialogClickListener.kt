/*
 * Handles a dialog button for the lesson detail screen. Code 0 copies the comment being edited
 * with the lesson's id and posts it as the edit request, doing nothing if there is none. Any other
 * code resets the comment section.
 */
package callbacks

import android.content.DialogInterface
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

class CommentDialogClickListener(
    private val fragment: LessonDetailFragment,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val comment = fragment.editingComment.value?.copy(
                    post_id = fragment.lesson.id
                )
                comment?.let {
                    fragment.viewModel.editCommentRequest.value = comment
                }
            }

            else -> {
                fragment.resetCommentSection()
            }
        }
    }
}
