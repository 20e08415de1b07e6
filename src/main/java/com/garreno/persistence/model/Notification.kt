package com.garreno.persistence.model

/** An entry of the user's notification inbox; url is what a tap opens. */
data class Notification(
    var id: Int? = null,
    var url: String? = null
)
