package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One choice of the options bottom sheet; its id comes back as the result. */
@Parcelize
data class BottomSheetDialogOption(
    val id: Int,
    val title: String,
    val icon: Int? = null,
    val subtitle: String? = null
) : Parcelable
