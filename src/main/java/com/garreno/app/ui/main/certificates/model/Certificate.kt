/*
 * Holds one certificate as Gson reads it from JSON, with every field optional, and passes it
 * between Android components as a Parcelable. writeToParcel and createFromParcel must handle the
 * six strings in the same order: uuid, productName, productImage, date, conclusionAt, url. Adding
 * a field means adding it at the same position in both, and in equals, hashCode and toString. Two
 * certificates are equal only when all six fields match, and a null matches only a null.
 */
package com.garreno.app.ui.main.certificates.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Certificate(
        @SerializedName("uuid")
        val uuid: String?,
        @SerializedName("product_name")
        val productName: String?,
        @SerializedName("product_image")
        val productImage: String?,
        @SerializedName("date")
        val date: String?,
        @SerializedName("conclusion_at")
        val conclusionAt: String?,
        @SerializedName("url")
        val url: String?
): Parcelable {

    /**
     * Makes a certificate whose six fields are all null, for callers that need an instance with no
     * arguments.
     */
    constructor() : this(
            uuid = null,
            productName = null,
            productImage = null,
            date = null,
            conclusionAt = null,
            url = null
    )

    override fun toString(): String {
        return "Certificate(uuid=$uuid, productName=$productName, productImage=$productImage, date=$date, conclusionAt=$conclusionAt, url=$url)"
    }

    override fun describeContents(): Int {
        // Zero declares that the parcel carries no file descriptors, which holds because only
        // strings are written.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Certificate) return false

        if (uuid != other.uuid) return false
        if (productName != other.productName) return false
        if (productImage != other.productImage) return false
        if (date != other.date) return false
        if (conclusionAt != other.conclusionAt) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so a certificate with every field null hashes to 0, and one
        // with only url set hashes to url.hashCode().
        var result = uuid?.hashCode() ?: 0
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (productImage?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (conclusionAt?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each value is written as a nullable string, so nulls survive the round trip back
            // through readString.
            writeString(uuid)
            writeString(productName)
            writeString(productImage)
            writeString(date)
            writeString(conclusionAt)
            writeString(url)
        }
    }

    companion object CREATOR : Parcelable.Creator<Certificate> {
        override fun createFromParcel(parcel: Parcel): Certificate {
            return with(parcel) {
                Certificate(
                        uuid = readString(),
                        productName = readString(),
                        productImage = readString(),
                        date = readString(),
                        conclusionAt = readString(),
                        url = readString()
                )
            }
        }

        /**
         * Returns an array of the given size with every slot null, for the Parcelable framework to
         * fill.
         */
        override fun newArray(size: Int): Array<Certificate?> {
            return arrayOfNulls(size)
        }
    }
}
