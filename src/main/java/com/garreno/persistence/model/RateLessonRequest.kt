package com.garreno.persistence.model

/** A lesson rating; ratingId names the user's earlier rating when hasRating is true. */
data class RateLessonRequest(val hasRating: Boolean, val lessonId: Int?, val rating: Int, val ratingId: Int?)
