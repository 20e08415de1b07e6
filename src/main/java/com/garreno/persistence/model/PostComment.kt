package com.garreno.persistence.model

/**
 * A comment on a post or lesson; replies hang under their top-level comment, whose id they carry
 * in comment_reply_id. anonymous hides the author from other members.
 */
data class PostComment(
    var id: Int? = null,
    var appuser: User? = null,
    var postId: Int? = null,
    var type: String? = null,
    var comment: String? = null,
    var image_url: String? = null,
    var likes_count: Int? = null,
    var has_like: Boolean? = null,
    var reply: ArrayList<PostComment>? = null,
    var ago: String? = null,
    var comment_reply_id: Int? = null,
    var created_at: String? = null,
    var anonymous: Boolean? = null
)
