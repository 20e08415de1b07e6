/*
 * Carries the file name and URL returned for an upload, filled by Gson from the "file" and "url"
 * keys and passed on as a Parcelable.
 */
package com.garreno.core.upload

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcel.ParcelCreator

data class FileUploadResponse(
        @SerializedName("file")
        var file: String? = null,
        @SerializedName("url")
        var url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes file before url, so any reader must take the two strings back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(file)
        dest.writeString(url)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FileUploadResponse> = ParcelCreator(22)
    }
}
