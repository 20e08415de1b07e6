package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A file attached to a lesson; filePath is set once it is stored on the device. */
@Parcelize
data class Attachment(
    var id: Int? = null,
    var title: String? = null,
    var file: String? = null,
    var filePath: String? = null,
    var share: Boolean? = null
) : Parcelable
