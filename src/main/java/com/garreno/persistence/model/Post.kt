package com.garreno.persistence.model

/** A community post: its id and the action its card opens. */
data class Post(
    val id: Int? = null,
    val action: Action? = null
)
