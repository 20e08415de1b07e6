package app.home

import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product

/** A screen that opens the products tapped in its category rows. */
interface ProductClickTarget {
    fun onProductClick(item: Product)

    /** The image shown on products the user cannot open. */
    fun noAccessImage(): String?
}

/** A screen that opens the lessons tapped in its category rows. */
interface LessonClickTarget {
    fun onLessonClick(item: Lesson)
}
