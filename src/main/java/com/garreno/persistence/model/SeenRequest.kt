package com.garreno.persistence.model

/** Progress report of a lesson: seconds played (when known) and the percent seen. */
data class SeenRequest(
    val lesson_id: Int,
    val seconds: Int? = null,
    val percent: Float
)
