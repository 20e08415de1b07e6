/*
 * Builds the navigation action from the home menu's items screen to its item list, carrying the
 * chosen HomeMenuItem under the "menu" key. Callers get it through the static factory, and the
 * navigation controller reads actionId and arguments when it navigates.
 */
package com.garreno.app.ui.main.home_menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.HomeMenuItem
import java.io.Serializable

class HomeMenuFragmentDirections private constructor() {

    private data class ActionMenuItemsToItemList(
        val item: HomeMenuItem
    ) : NavDirections {

        override val actionId: Int
            get() = R.id.action_menuItems_to_itemList

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Which put is used depends on what HomeMenuItem implements, checked at runtime;
                // Parcelable wins if it is both.
                if (Parcelable::class.java.isAssignableFrom(HomeMenuItem::class.java)) {
                    result.putParcelable("menu", this.item as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeMenuItem::class.java)) {
                    result.putSerializable("menu", this.item as Serializable)
                } else {
                    throw UnsupportedOperationException(HomeMenuItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        @JvmStatic
        fun actionMenuItemsToItemList(item: HomeMenuItem): NavDirections =
            ActionMenuItemsToItemList(item)
    }
}
