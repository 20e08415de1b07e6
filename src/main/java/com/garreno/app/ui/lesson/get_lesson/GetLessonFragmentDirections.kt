/*
 * Gives the lesson resolver its action to the lesson detail screen. The factory defaults commentId
 * to -1 and downloadItem to null.
 */
package com.garreno.app.ui.lesson.get_lesson

import androidx.navigation.NavDirections
import app.dispatch2.ActionGetLessonFragmentToLessonDetailFragment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** The action to the lesson detail is the app's own ActionGetLessonFragmentToLessonDetailFragment. */
class GetLessonFragmentDirections private constructor() {

    companion object {
        @JvmStatic
        fun actionGetLessonToLessonDetail(
            lesson: Lesson,
            commentId: Int = -1,
            downloadItem: DownloadItem? = null
        ): NavDirections = ActionGetLessonFragmentToLessonDetailFragment(lesson, commentId, downloadItem)
    }
}
