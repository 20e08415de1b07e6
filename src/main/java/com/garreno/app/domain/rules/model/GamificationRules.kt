package com.garreno.app.domain.rules.model

/** How points are earned: one rule per action, with the points it gives. */
data class GamificationRules(val title: String? = null, val rules: List<GamificationRule>? = null)

data class GamificationRule(val title: String? = null, val points: Int = 0)
