/*
 * Builds the two navigation actions that leave the subscriptions list. One goes to the page of new
 * subscriptions and has no arguments; the other goes to a subscription's detail and carries the
 * Subscription under the "subscription" key. Both come from the static factories, and the
 * navigation controller reads actionId and arguments when navigating.
 */
package com.garreno.app.ui.main.profile.my_subscriptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Subscription
import java.io.Serializable

class MySubscriptionsFragmentDirections private constructor() {

    private data class OpenSubscriptionDetail(
        val subscription: Subscription
    ) : NavDirections {

        override val actionId: Int
            get() = R.id.openSubscriptionDetail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The put is picked by what Subscription implements, checked at runtime; a type
                // that is neither throws when arguments is read, not when the action is built.
                if (Parcelable::class.java.isAssignableFrom(Subscription::class.java)) {
                    result.putParcelable("subscription", this.subscription as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Subscription::class.java)) {
                    result.putSerializable("subscription", this.subscription as Serializable)
                } else {
                    throw UnsupportedOperationException(Subscription::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        @JvmStatic
        fun openNewSubscriptionsPage(): NavDirections = ActionOnlyNavDirections(R.id.openNewSubscriptionsPage)

        @JvmStatic
        fun openSubscriptionDetail(subscription: Subscription): NavDirections =
            OpenSubscriptionDetail(subscription)
    }
}
