/*
 * A rating's id and value, parcelable so it can be passed between screens.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Rating(
    var id: Int? = null,
    var rating: Int? = null
) : Parcelable
