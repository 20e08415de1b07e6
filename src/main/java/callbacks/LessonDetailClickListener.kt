/*
 * Handles three kinds of click on a lesson detail view, chosen by clickType: 0 asks for the next
 * lesson through the fragment's view model, 1 pauses media and navigates to the download screen,
 * and any other value opens the lesson rating. Each branch first needs a non-null lesson and the
 * holder's fragment, and does nothing if either is missing.
 */
package callbacks

import android.view.View
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Lesson

class LessonDetailClickListener(
    val lesson: Lesson?,
    val holder: LessonDetailViewHolder,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val currentLesson = lesson ?: return
                val fragment = holder.fragment ?: return
                // The flag is set before next_lesson_id is checked, so a lesson with no next id
                // still leaves isLoadingMore true.
                fragment.isLoadingMore = true
                val nextId = currentLesson.next_lesson_id?.toInt() ?: return
                // Writing the id into nextLessonId is how the next lesson is requested; the click
                // handler itself loads nothing.
                fragment.viewModel.nextLessonId.value = nextId
            }
            1 -> {
                val currentLesson = lesson ?: return
                val fragment = holder.fragment ?: return
                // Media is paused and navigation prepared before the controller is taken and the
                // action built.
                fragment.pauseMediaFragment()
                fragment.prepareNavigation()
                val downloadScreen = fragment.getNavController()
                // Copy of the lesson with its first property set to null
                val downloadAction = LessonToDownloadScreenAction(
                    currentLesson.copy(null),
                    fragment.downloadItem
                )
                BaseFragment.navigate(fragment, downloadScreen, downloadAction, null, 60)
            }
            else -> {
                // Only checked for null; its value is not used in this branch.
                lesson ?: return
                val fragment = holder.fragment ?: return
                fragment.openLessonRating(false)
            }
        }
    }
}
