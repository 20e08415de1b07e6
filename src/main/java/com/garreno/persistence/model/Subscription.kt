package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A subscription of the user, as the subscriptions list shows it and its detail screen reads it. */
@Parcelize
data class Subscription(
    var id: Int? = null,
    var name: String? = null,
    var status: String? = null,
    var subscribed_at: String? = null,
    var validate: String? = null,
    var canceled_at: String? = null,
    var products: List<Product>? = null
) : Parcelable
