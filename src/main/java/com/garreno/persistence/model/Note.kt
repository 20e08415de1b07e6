package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A user's note on a lesson. */
@Parcelize
data class Note(
    var id: Int? = null,
    var lesson_id: Int? = null,
    var ago: String? = null,
    var annotation: String? = null,
    var lesson_name: String? = null
) : Parcelable
