package tasks

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.LessonDetailItem

/**
 * Work the lesson screen posts; [kind] picks it: 10 shows the detail item [second] (the screen is
 * [first]), 12 runs once a new comment is in the list ([first] is the id of the comment it answers,
 * null for a top-level one, which is scrolled to).
 */
class FragmentRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            10 -> (first as LessonDetailFragment).detailAdapter?.submitList(listOf(second as LessonDetailItem))
            else -> {
                val fragment = second as LessonDetailFragment
                fragment.addCommentsHeader()
                if (first == null) {
                    // The comments follow the detail, the related items and the header.
                    val adapters = fragment.concatAdapter?.adapters ?: return
                    val index = adapters.indexOf(fragment.commentsAdapter)
                    if (index >= 0) {
                        val position = adapters.take(index).sumOf { it.itemCount }
                        fragment.binding.recyclerView.smoothScrollToPosition(position)
                    }
                }
            }
        }
    }
}
