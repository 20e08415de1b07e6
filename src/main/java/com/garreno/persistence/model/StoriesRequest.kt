package com.garreno.persistence.model

/** A new story: the uploaded file's key and how long it stays up (hours). */
data class StoriesRequest(
    val file_key: String? = null,
    val file_type: String? = null,
    val file_name: String? = null,
    val duration: Int? = null,
    val story_tags: List<Int?>? = null
)
