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
    var favorite: Boolean? = null,
    var description: String? = null,
    var short_desc: String? = null,
    var image: String? = null,
    var thumb: String? = null,
    var price: String? = null,
    var hasAccess: Boolean? = null,
    var show_paywall: Boolean? = null,
    var paywall_url: String? = null,
    var modules: ArrayList<Module>? = null,
    var next_lesson: NextLesson? = null,
    var percent: Float? = null,
    var progress_str: String? = null,
    var ratingAvg: Float? = null,
    var product_with_certificate: Boolean? = null,
    var certificateUrl: String? = null
) : Parcelable

/** The lesson a product continues with, and the text of the button that opens it. */
@Parcelize
data class NextLesson(var button_title: String? = null, var lesson: Lesson? = null) : Parcelable
