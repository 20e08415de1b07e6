package concat

/** The post detail list: the post, its comments' header and the comments, one after the other. */
typealias ConcatAdapter = androidx.recyclerview.widget.ConcatAdapter
