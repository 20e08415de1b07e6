package listeners

import android.view.View
import com.garreno.app.utils.views.LessonRatingBar

/** A tap on star [index] (0 to 4) rates [index] + 1 and hands the rating to [onRating]. */
class StarClickListener(
    private val ratingBar: LessonRatingBar,
    private val onRating: (Int) -> Unit,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ratingBar.setRatingAndNotify(index + 1) { onRating(it as Int) }
    }
}
