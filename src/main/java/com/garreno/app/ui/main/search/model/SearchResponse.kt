/*
 * Holds the categories returned by a search and lets them travel through a Parcel, so a response
 * can be kept in saved state; isEmpty tells whether any category has something to show.
 */
package com.garreno.app.ui.main.search.model

import android.os.Parcel
import android.os.Parcelable
import com.garreno.persistence.model.HomeCategory
import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("searchResult") val searchResult: ArrayList<HomeCategory> = ArrayList(),
) : Parcelable {

    /**
     * True when the list is empty or every category has null or empty products and lessons; a
     * single category with one lesson makes it false.
     */
    fun isEmpty(): Boolean {

        if (searchResult.isEmpty()) return true
        for (category in searchResult) {
            if ((category.products != null && category.products?.isNotEmpty()!!)
                || (category.lessons != null && category.lessons?.isNotEmpty()!!)
            ) return false
        }
        return true
    }

    // Reads the list in the same layout writeToParcel produces: size, then each item
    constructor(parcel: Parcel) : this(
        ArrayList<HomeCategory>().apply {
            repeat(parcel.readInt()) {
                // The !! throws if an item is read back as null.
                add(parcel.readParcelable<HomeCategory>(HomeCategory::class.java.classLoader)!!)
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(searchResult.size)
        searchResult.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResponse> {
        override fun createFromParcel(parcel: Parcel): SearchResponse {
            return SearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}
