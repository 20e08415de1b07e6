package com.garreno.persistence.model

import android.os.Parcelable
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** One option of a bottom sheet: its id is handed back when picked; icon is a drawable id. */
@Parcelize
data class BottomSheetDialogOption(
    val id: Int,
    val title: String?,
    val icon: Int? = null,
    val subtitle: String? = null,
    val value: String? = null
) : Parcelable {
    constructor(id: Int, title: String?, value: String?) : this(id, title, null, value)

    /** The form Java callers use: bit 4 of mask drops icon, bit 8 drops subtitle. */
    constructor(id: Int, title: String?, icon: Int?, subtitle: Any?, mask: Int, marker: DefaultConstructorMarker?) :
        this(id, title, if (mask and 4 != 0) null else icon, if (mask and 8 != 0) null else subtitle as String?)

    @IgnoredOnParcel
    val name: String? get() = title

    @IgnoredOnParcel
    val subitem: String? get() = subtitle

    /** The form the sign-up screen uses: a shown title, an icon, and the value handed back. */
    constructor(title: String?, icon: Int?, value: String?) : this(0, title, icon, null, value)

    /** The form the post screen's Java options use: id, title, icon and subtitle, no value. */
    constructor(id: Int, title: String?, icon: Int?, subtitle: String?) : this(id, title, icon, subtitle, null)
}

/** What a bottom sheet shows: its layout type, texts and options; the pick is sent back under requestKey. */
@Parcelize
data class BottomSheetDialogRequest(
    val type: Int = 2,
    val title: String? = null,
    val subtitle: String? = null,
    val options: Array<BottomSheetDialogOption> = emptyArray(),
    val requestKey: String = "request_key_bottom_dialog"
) : Parcelable {
    constructor(type: Int, titleId: String?, options: Array<BottomSheetDialogOption>, requestKey: String) :
        this(type, titleId, null, options, requestKey)

    constructor(id: Int?, title: String?, options: Array<BottomSheetDialogOption>, key: String) :
        this(id ?: 2, title, null, options, key)
}
