package com.garreno.persistence.model

/** The header row above a post's comment list. */
data class PostCommentsHeader(val count: Int? = null)
