package com.garreno.app.domain.clips

/** A short video; a placeholder item stands for the next page while it loads. */
data class Clip(
    val id: Int = 0,
    val title: String? = null,
    val url: String? = null,
    val likes: Int = 0,
    val liked: Boolean = false,
    val isPlaceholder: Boolean = false,
    /** An ad slot in the feed, shown as a loading page. */
    val isAd: Boolean = false
)
