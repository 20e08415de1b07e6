/*
 * Describes an action with an optional access flag, a kind and a URL. It travels through a Parcel,
 * where a marker int in front of can_access keeps null apart from false.
 */
package com.garreno.persistence.model

import android.os.Parcel
import android.os.Parcelable

data class Action(
    var can_access: Boolean? = null,
    var type: String? = null,
    var url: String? = null
) : Parcelable {
    /**
     * Known values for type, which is stored as a plain String, so unlisted values pass through
     * unchanged.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = Creator()

        const val TYPE_EXTERNAL_URL = "EXTERNAL_URL"
        const val TYPE_INTERNAL_URL = "INTERNAL_URL"
        const val TYPE_QUIZ = "QUIZ"
        const val TYPE_FILE = "FILE"
        const val TYPE_VIDEO = "VIDEO"
        const val TYPE_WAITING = "WAITING"
        const val TYPE_IMAGE = "IMAGE"
        const val TYPE_SOUND = "SOUND"
        const val TYPE_HTML = "HTML"
        const val TYPE_CONFIRM_EMAIL = "EMAIL_CONFIRMATION"
        const val TYPE_PAYWALL = "PAYWALL"
        const val TYPE_REGISTER = "REGISTER"
    }

    override fun toString(): String = "Action(" +
            "can_access=$can_access, " +
            "type=$type, " +
            "url=$url" +
            ")"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null flag is written as 0; otherwise 1 followed by the value
        val canAccess = this.can_access
        if (canAccess == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canAccess) 1 else 0)
        }
        // The two strings go type first, then url; Creator reads them back in this same order.
        dest.writeString(type)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<Action> {
        /**
         * Reads the marker first and only then the value. A null flag wrote just 0, false wrote 1
         * then 0, and true wrote 1 then 1.
         */
        override fun createFromParcel(parcel: Parcel) = Action(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Action?>(size)
    }
}
