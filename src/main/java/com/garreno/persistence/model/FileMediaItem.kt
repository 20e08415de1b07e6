package com.garreno.persistence.model

/** A lesson or post file as the media player plays it: id, texts and art, 0 lesson / 1 post, and its uri. */
data class FileMediaItem(
    val id: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val type: Int? = null,
    val uri: String? = null
)
