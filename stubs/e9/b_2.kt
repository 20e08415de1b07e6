// Stand-in for an obfuscated lambda of the home categories (kind 9): a scrolled row saves its
// first visible position in the adapter, for the rows bound next.
package e9

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.CategoryAdapter

class b_2(val adapter: CategoryAdapter, val kind: Int) : (RecyclerView) -> Unit {
    override fun invoke(list: RecyclerView) {
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        adapter.scrollPosition = manager.findFirstVisibleItemPosition()
    }
}
