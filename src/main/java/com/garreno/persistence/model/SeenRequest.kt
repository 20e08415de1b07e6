package com.garreno.persistence.model

/** How far a lesson was watched: seconds played and percent seen. */
data class SeenRequest(val lesson_id: Int, val seconds: Int? = null, val percent: Float? = null)
