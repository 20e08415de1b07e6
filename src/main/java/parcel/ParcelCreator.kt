/*
 * Recreates parcelled objects for the type code given at construction. Only code 22 is handled: a
 * FileUploadResponse read as two strings in order. Any other code throws IllegalArgumentException
 * from both methods.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.garreno.core.upload.FileUploadResponse

/** Parcelable.Creator of the class selected by kind: 22 is FileUploadResponse (file, then url). */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = when (kind) {
        22 -> FileUploadResponse(source.readString(), source.readString())
        else -> throw IllegalArgumentException("no parcel creator $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        22 -> arrayOfNulls<FileUploadResponse>(size)
        else -> throw IllegalArgumentException("no parcel creator $kind")
    } as Array<T?>
}
