/*
 * Checks that LessonRatingBar fills the first n of its five stars for a rating of n, and that it
 * passes the rating to the callback.
 */
package com.garreno.app.utils.views

import android.app.Application
import com.garreno.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonRatingBarTest {

    @Test
    fun ratingFillsStarsUpToItAndIsPassedOn() {
        val bar = LessonRatingBar(RuntimeEnvironment.getApplication(), null)
        var chosen: Any? = null
        bar.setRatingAndNotify(3) { chosen = it }
        val stars = with(bar.binding) { listOf(star1, star2, star3, star4, star5) }
        // createdFromResId records the drawable resource each star image was loaded from.
        val drawn = stars.map { shadowOf(it.drawable).createdFromResId }
        assertEquals(List(3) { R.drawable.ic_star } + List(2) { R.drawable.ic_star_transparent }, drawn)
        assertEquals(3, chosen)
        bar.setRatingAndNotify(0) { chosen = it }
        // A rating of 0 leaves the stars as the rating of 3 drew them, yet 0 still reaches the
        // callback.
        assertEquals(drawn, stars.map { shadowOf(it.drawable).createdFromResId })
        assertEquals(0, chosen)
    }
}
