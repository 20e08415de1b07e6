package com.garreno.persistence.model

/** What a live post's polling answers; hide turns the live chat off. */
data class CommentsPollingData(val hide: Boolean? = null)
