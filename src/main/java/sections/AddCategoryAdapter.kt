package sections

import androidx.recyclerview.widget.ConcatAdapter
import app.home.CategoryAdapter
import app.home.LessonClickTarget
import app.home.ProductClickTarget
import com.garreno.persistence.model.HomeCategory

/** Adds a row for category at index (or last, when the list is shorter). */
fun ConcatAdapter.addCategoryAdapter(
    spanCount: Int,
    category: HomeCategory,
    productTarget: ProductClickTarget?,
    lessonTarget: LessonClickTarget,
    index: Int
) {
    val adapter = CategoryAdapter(productTarget, lessonTarget, spanCount)
    adapter.setHasStableIds(true)
    adapter.submitList(listOf(category))
    addAdapter(index.coerceAtMost(adapters.size), adapter)
}
