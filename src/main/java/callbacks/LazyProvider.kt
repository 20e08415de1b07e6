package callbacks

import android.animation.ValueAnimator
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.BottomSheetDialogOption

/**
 * Values [LessonDetailFragment] builds on first use; [kind] picks one: 0 clears the comment's
 * attachment, 1 the loading progress animator, 2 the lesson of the arguments, 3 the options of the
 * video help sheet (close the player, reload it), 4 those of the comment sheet (gallery, camera).
 */
class LazyProvider(private val fragment: LessonDetailFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            fragment.viewModel.updateImageFile(null)
            fragment.viewModel.attachmentFile = null
        }
        1 -> ValueAnimator.ofInt(0, 100)
        2 -> fragment.args.lesson
        3 -> arrayOf(
            BottomSheetDialogOption(1, fragment.getString(R.string.video_help_close)),
            BottomSheetDialogOption(2, fragment.getString(R.string.video_help_reload))
        )
        else -> arrayOf(
            BottomSheetDialogOption(1, fragment.getString(R.string.comment_pick_image)),
            BottomSheetDialogOption(2, fragment.getString(R.string.comment_take_photo))
        )
    }
}
