package feed

typealias TagPostsAdapter = community.PostAdapter
typealias TagPostViewHolder = community.TagPostViewHolder
