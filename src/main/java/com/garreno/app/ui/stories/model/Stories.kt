package com.garreno.app.ui.stories.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A group of stories of one author, viewed once all were seen. */
@Parcelize
data class Stories(
    var id: Int? = null,
    var name: String? = null,
    var image: String? = null,
    var viewed: Boolean? = null,
    var stories: ArrayList<Story>? = null
) : Parcelable

/** One story: its stored file and where it is served (url), its type (IMAGE or VIDEO) and how long it stays up. */
@Parcelize
data class Story(
    var id: Int? = null,
    var file_key: String? = null,
    var file_type: String? = null,
    var duration: Int? = null,
    var url: String? = null
) : Parcelable
