// Stand-in: converts one Parcelable into another type that reads the same parcel layout.
package parcels

import android.os.Parcel
import android.os.Parcelable

object ParcelableConverter {
    fun <T> convert(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
