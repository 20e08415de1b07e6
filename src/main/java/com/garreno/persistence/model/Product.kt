package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A product (course) as the server sends it: access, price-free flag and the user's favorite mark. */
@Parcelize
data class Product(
    var id: Int? = null,
    var name: String? = null,
    var can_access: Boolean? = null,
    var free: Boolean? = null,
    var favorite: Boolean? = null
) : Parcelable
