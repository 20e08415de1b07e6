package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the options bottom sheet shows; the chosen option id comes back under requestKey. */
@Parcelize
data class BottomSheetDialogRequest(
    val type: Int,
    val titleId: String,
    val subtitle: String? = null,
    val options: Array<BottomSheetDialogOption> = emptyArray(),
    val requestKey: String = "request_key_bottom_sheet"
) : Parcelable
