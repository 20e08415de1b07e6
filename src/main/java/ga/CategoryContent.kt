package ga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.CategoryAdapter
import app.home.ComposeCategoryHolder
import app.home.ItemClickListener
import app.ui.helpers.CategoryCard
import com.garreno.persistence.model.HomeCategory

/**
 * The content of a highlighted home category: its card, whose product taps go to the adapter's
 * product target through ItemClickListener kind 0.
 */
fun f_2(category: HomeCategory, kind: Int, adapter: CategoryAdapter, holder: ComposeCategoryHolder): @Composable () -> Unit = {
    val onClick = ItemClickListener(adapter, holder, 0)
    CategoryCard(Modifier, category, onClick = { onClick(it) }, onLongClick = {})
}
