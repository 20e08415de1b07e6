package com.garreno.app.ui.lesson.lesson_detail

import android.content.Context
import android.view.View
import callbacks.LessonDetailViewHolder
import callbacks.lessonDetail
import com.garreno.persistence.model.Lesson

/**
 * Runs after the lesson item's mark-as-seen tap ([kind] 0): the lesson is sent as seen, the
 * spinner gives way to the button again and the item shows the seen state.
 */
class MarkSeenTask(
    private val holder: LessonDetailViewHolder,
    private val kind: Int,
    private val lesson: Lesson,
    private val context: Context
) : Runnable {
    override fun run() {
        val fragment = holder.fragment
        if (fragment.view == null) return
        fragment.markLessonAsSeen()
        val views = holder.binding.lessonDetail
        views.seenProgress.visibility = View.GONE
        views.markSeenButton.visibility = View.VISIBLE
        views.markSeenLabel.visibility = View.VISIBLE
        holder.bind(lesson.copy(lesson_seen = true))
    }
}
