package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An item a lesson points to, with its call to action. */
@Parcelize
data class ItensRelated(
    var name: String? = null,
    var description: String? = null,
    var thumb: String? = null,
    var call_to_action_title: String? = null,
    var action: ActionRelatediten? = null
) : Parcelable
