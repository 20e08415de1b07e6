package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The downloads of one product, as the downloads screen groups them. */
@Parcelize
data class DownloadsByProduct(
    var product_id: Int? = null,
    var product_name: String? = null,
    var product_thumb: String? = null,
    var product_image: String? = null,
    var downloads: ArrayList<DownloadItem>? = null
) : Parcelable
