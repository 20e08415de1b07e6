package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** One option of a bottom sheet: its id is handed back when picked; icon is a drawable id. */
@Parcelize
data class BottomSheetDialogOption(
    val id: Int,
    val title: String?,
    val icon: Int? = null,
    val subtitle: String? = null
) : Parcelable {
    @IgnoredOnParcel
    val name: String? get() = title

    @IgnoredOnParcel
    val subitem: String? get() = subtitle
}

/** What a bottom sheet shows: its layout type, texts and options; the pick is sent back under requestKey. */
@Parcelize
data class BottomSheetDialogRequest(
    val type: Int = 2,
    val title: String? = null,
    val subtitle: String? = null,
    val options: Array<BottomSheetDialogOption> = emptyArray(),
    val requestKey: String = "request_key"
) : Parcelable {
    constructor(type: Int, titleId: String?, options: Array<BottomSheetDialogOption>, requestKey: String) :
        this(type, titleId, null, options, requestKey)

    constructor(id: Int?, title: String?, options: Array<BottomSheetDialogOption>, key: String) :
        this(id ?: 2, title, null, options, key)
}
