package diff

import androidx.recyclerview.widget.DiffUtil
import com.garreno.persistence.model.Subscription

/** Rows of the subscriptions list: the same subscription by id, unchanged when all its fields are equal. */
class SubscriptionDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as Subscription).id == (newItem as Subscription).id

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as Subscription) == (newItem as Subscription)
}
