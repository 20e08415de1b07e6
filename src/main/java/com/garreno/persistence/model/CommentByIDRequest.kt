package com.garreno.persistence.model

data class CommentByIDRequest(val post_id: Int, val comment_id: Int)
