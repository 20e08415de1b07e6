/*
 * Holds whether coupon activation is enabled and its hint text, and carries both through a Parcel
 * with a 0/1 marker ahead of the nullable flag.
 */
package com.garreno.persistence.model

import android.os.Parcel
import android.os.Parcelable

data class ActivationCouponConfig(
        var enabled: Boolean? = null,
        var hint: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null flag is written as 0; otherwise 1 followed by the value
        val enabled = this.enabled
        if (enabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enabled) 1 else 0)
        }
        // hint is written after the one or two flag ints, so it is read back after them.
        dest.writeString(hint)
    }

    override fun toString(): String = "ActivationCouponConfig(enabled=$enabled, hint=$hint)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivationCouponConfig> = Creator()
    }

    class Creator : Parcelable.Creator<ActivationCouponConfig> {
        /**
         * If enabled was null, only 0 was written before hint. The first read then gives 0, no
         * second int is read, and the next string is the hint.
         */
        override fun createFromParcel(parcel: Parcel): ActivationCouponConfig = ActivationCouponConfig(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ActivationCouponConfig?> = arrayOfNulls(size)
    }
}
