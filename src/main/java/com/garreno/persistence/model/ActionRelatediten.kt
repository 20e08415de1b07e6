/*
 * Holds an access flag, URL and type parsed by Gson and carried through a Parcel, using the same
 * null-marker scheme for the flag as Action.
 */
package com.garreno.persistence.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActionRelatediten(
        @SerializedName("can_access")
        val canAccess: Boolean? = null,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("type")
        var type: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null flag is written as 0; otherwise 1 followed by the value
        val canAccess = this.canAccess
        if (canAccess == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canAccess) 1 else 0)
        }
        // Unlike Action, url is written before type, and Creator must follow this order.
        dest.writeString(url)
        dest.writeString(type)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "ActionRelatediten(canAccess=$canAccess, url=$url, type=$type)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionRelatediten> = Creator()
    }

    class Creator : Parcelable.Creator<ActionRelatediten> {
        /**
         * Reads the marker and value for canAccess, then url, then type. For example, a parcel
         * holding 1, 1, "a", "b" gives canAccess true, url a and type b.
         */
        override fun createFromParcel(parcel: Parcel): ActionRelatediten = ActionRelatediten(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ActionRelatediten?> = arrayOfNulls(size)
    }
}
