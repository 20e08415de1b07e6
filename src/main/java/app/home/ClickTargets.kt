package app.home

import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product

/** A screen that opens the products tapped in its category rows. */
interface ProductClickTarget {
    fun onProductClick(item: Product)

    /** The image shown on products the user cannot open. */
    fun noAccessImage(): String?

    /** The name the highlighted categories' cards (ItemClickListener) call. */
    fun onProductClicked(item: Product) = onProductClick(item)
}

/** A screen that opens the lessons tapped in its category rows. */
interface LessonClickTarget {
    fun onLessonClick(item: Lesson)

    /** The name the highlighted categories' cards (ItemClickListener) call. */
    fun onLessonClicked(item: Lesson) = onLessonClick(item)
}
