// Stand-in for an obfuscated runnable of the home category rows (kind 3): once the row's list is
// laid out, it scrolls back to the saved position.
package H

import androidx.recyclerview.widget.RecyclerView
import app.media.util2.RecyclerRowBinding

class o_2(val list: RecyclerView, val binding: RecyclerRowBinding, val position: Int, val kind: Int) : Runnable {
    override fun run() {
        list.scrollToPosition(position)
    }
}
