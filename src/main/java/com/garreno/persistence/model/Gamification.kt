package com.garreno.persistence.model

/** The user's score and level, shown in the profile header when the server sends it. */
data class Gamification(
    var score: String? = null,
    var scoreLabel: String? = null,
    var position_str: String? = null,
    var level: String? = null,
    var level_image: String? = null,
    var next_level: String? = null,
    var next_level_score: String? = null,
    var score_to_next_level: String? = null,
    var percent_to_next_level: Int? = null
)
