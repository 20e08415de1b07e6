package com.garreno.persistence.model

/** A community tag (group) that filters the feed; canCreatePost says whether the user may post in it. */
data class CommunityTag(
    val id: Int? = null,
    val name: String? = null,
    val title: String? = null,
    val shortDesc: String? = null,
    val image: String? = null,
    val canCreatePost: Boolean? = null,
    var isSelected: Boolean = false
)
