/*
 * Rules screen state: loading, loaded and failed flags, and the rules, which are null by default.
 */
package rulesstate

import com.garreno.app.domain.rules.model.GamificationRules

data class GamificationRulesUiState(
    val isLoading: Boolean = false,
    val isLoaded: Boolean = false,
    val isFailed: Boolean = false,
    val rules: GamificationRules? = null
)
