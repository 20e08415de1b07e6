package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The home feed: its categories, the tags that pick and order them, and the menu it offers, if any. */
@Parcelize
data class Home(
    var homeCategories: ArrayList<HomeCategory>? = null,
    var tags: ArrayList<HomeTag>? = null,
    var menu: HomeMenuItem? = null
) : Parcelable

/** A row of the home feed, holding lessons when isLessonType is true and products when false. */
@Parcelize
data class HomeCategory(
    var id: Int? = null,
    var title: String? = null,
    var isLessonType: Boolean? = null,
    var lessons: ArrayList<Lesson>? = null,
    var products: ArrayList<Product>? = null,
    var order: Int? = null,
    var isHighlightedCategory: Boolean = false,
    var highlightBackgroundImgUrl: String? = null,
    var highlightLogoImgUrl: String? = null,
    var short_desc: String? = null
) : Parcelable {
    val isHighlighted: Boolean
        get() = isHighlightedCategory
}

/** A home tag: its type ("default", "user_products", ...) and the categories it shows, in order. */
@Parcelize
data class HomeTag(
    var id: Int? = null,
    var type: String? = null,
    var categories: ArrayList<HomeTagCategory>? = null,
    var isSelected: Boolean? = null,
    var name: String? = null
) : Parcelable

@Parcelize
data class HomeTagCategory(
    var id: Int? = null,
    var order: Int? = null
) : Parcelable
