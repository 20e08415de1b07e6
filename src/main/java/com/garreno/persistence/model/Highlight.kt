package com.garreno.persistence.model

/** A highlight card of the home feed: texts, image, up to two call-to-action buttons, and whether the first blinks. */
data class Highlight(
    val id: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val image_mobile: String? = null,
    val blink_button: Boolean? = null,
    val first_button: HighlightButton? = null,
    val last_button: HighlightButton? = null
)

data class HighlightButton(
    val cta_caption: String? = null
)
