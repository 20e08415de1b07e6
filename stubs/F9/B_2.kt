// Stand-in for an obfuscated scroll listener (kind 5): hands each scroll of the list on to its callback.
package F9

import androidx.recyclerview.widget.RecyclerView

class B_2(val onScrolled: (RecyclerView) -> Unit, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrolled.invoke(recyclerView)
    }
}
