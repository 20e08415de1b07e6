package com.garreno.app.ui.lesson

/** A lesson screen that takes the rating its rating dialog gives. */
interface LessonFragment {
    fun onLessonRating(rating: Int)
}
