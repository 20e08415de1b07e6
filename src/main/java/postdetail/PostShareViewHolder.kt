package postdetail

/** The post card holder, under the name the share click (DispatchingClickListener kind 17) uses. */
typealias PostShareViewHolder = app.community.postdetail.PostLikesHolder
