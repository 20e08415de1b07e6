/*
 * Turns a clicked item into a call on one of CategoryAdapter's click targets, chosen by kind. Kind
 * 0 forwards a Product to productInteraction, and any other kind forwards a Lesson to
 * lessonInteraction. It is a plain function object that always returns Unit.
 */
package app.home

import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
class ItemClickListener(
        val categoryAdapter: CategoryAdapter,
        val categoryHolder: ComposeCategoryHolder,
        val kind: Int
): (Any?) -> Any? {
    override fun invoke(item: Any?): Any {
        when(kind){
            0 -> {
                // The item must match kind or the cast throws ClassCastException. When no product
                // target is set, the click is dropped.
                val product = item as Product
                val productInteraction = categoryAdapter.productInteraction
                if(productInteraction != null){
                    categoryHolder.bindingAdapterPosition
                    (productInteraction as ProductClickTarget).onProductClicked(product)
                }
            }

            else ->  {
                val lesson = item as Lesson
                val lessonInteraction = categoryAdapter.lessonInteraction
                categoryHolder.bindingAdapterPosition
                (lessonInteraction as LessonClickTarget).onLessonClicked(lesson)
             }
        }
        return Unit
    }
}
