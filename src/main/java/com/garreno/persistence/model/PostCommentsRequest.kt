package com.garreno.persistence.model

/** One page of a post's comments: the first page has no key/last_id. */
data class PostCommentsRequest(val id: Int, val key: String? = null, val last_id: Int? = null)
