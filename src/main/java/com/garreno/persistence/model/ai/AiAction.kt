/*
 * Pairs one of three action types with a URL, parcelable so it can travel between screens.
 */
package com.garreno.persistence.model.ai

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiAction(
    var actionType: ActionType? = null,
    var url: String? = null
) : Parcelable

enum class ActionType { OPEN_LESSON, OPEN_URL, RELOAD_LESSON }
