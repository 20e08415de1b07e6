// Stand-in: the post detail list's holder as the post-access click uses it.
package postdetail

import android.view.View
import communitylist.PostEvent

class PostDetailHolder(val binding: Binding, val fragment: Host?) {
    class Binding(val accessOverlay: View)

    interface Host {
        val detailViewModel: ViewModel
        fun openLink(url: String?)
    }

    interface ViewModel {
        val openPostEvent: PostEvent<Pair<Int, Int>>
    }
}
