// Stand-in: the post detail list's adapter as the post-access click uses it.
package detaillist

class PostDetailAdapter {
    /** The post whose access overlay is shown. */
    var pendingPostId: Int? = null
}
