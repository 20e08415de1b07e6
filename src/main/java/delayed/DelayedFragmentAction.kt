package delayed

import com.garreno.app.ui.main.product_detail.ProductDetailFragment

/** A product screen step run after a delay; 1 marks the lesson the cast session now plays. */
class DelayedFragmentAction(val fragment: ProductDetailFragment, val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            1 -> fragment.syncCastLessonSelection()
        }
    }
}
