package com.garreno.app.ui.lesson.get_lesson

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson

/** Opens the quiz of [lesson] from the lesson resolver. */
data class QuizDestination(val lesson: Lesson) : NavDirections {
    override val actionId: Int = R.id.action_getLesson_to_quiz

    override val arguments: Bundle
        get() = bundleOf("lesson" to lesson)
}
