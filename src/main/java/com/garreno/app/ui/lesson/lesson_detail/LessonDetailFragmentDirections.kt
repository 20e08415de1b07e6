/*
 * Builds the navigation action from the lesson detail screen to the lesson question screen,
 * carrying the lesson under "lesson". Callers get it only through the companion factory.
 */
package com.garreno.app.ui.lesson.lesson_detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import java.io.Serializable

class LessonDetailFragmentDirections private constructor() {

    private data class ActionLessonDetailFragmentToLessonQuestionFragment(
        val lesson: Lesson
    ) : NavDirections {

        override val actionId: Int
            get() = R.id.action_lessonDetailFragment_to_lessonQuestionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the Lesson class: Parcelable is tried first, then
                // Serializable. A class that is neither throws UnsupportedOperationException only
                // when arguments is read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
                    result.putParcelable("lesson", this.lesson as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                    result.putSerializable("lesson", this.lesson as Serializable)
                } else {
                    throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        @JvmStatic
        fun actionLessonDetailFragmentToLessonQuestionFragment(lesson: Lesson): NavDirections =
            ActionLessonDetailFragmentToLessonQuestionFragment(lesson)
    }
}
