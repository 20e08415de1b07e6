/*
 * Compares list items for DiffUtil, with kind choosing the item type and the fields that decide a
 * match.
 */
package app.ui.bottomsheet

import androidx.recyclerview.widget.DiffUtil
import com.garreno.app.ui.main.profile.model.ProfileMenuItem
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.CustomButton
import com.garreno.persistence.model.Subscription

class BottomSheetDiffCallback(val kind: Int) :
    DiffUtil.ItemCallback<Any?>() {
    /**
     * Kinds 0 and 1 match items by id, and kinds 2 and 3 by title or name; any other kind uses
     * Subscription equals. Every branch casts both items, so an item of another type throws
     * ClassCastException.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 ->  {(oldItem as BottomSheetDialogOption).id == (newItem as BottomSheetDialogOption).id}
            1 ->  {(oldItem as BottomSheetDialogOption).id == (newItem as BottomSheetDialogOption).id}
            2 ->  {(oldItem as CustomButton).title == (newItem as CustomButton).title}
            3 ->  {(oldItem as ProfileMenuItem).name == (newItem as ProfileMenuItem).name}
            else ->  {(oldItem as Subscription) == (newItem as Subscription)}
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> { (oldItem as BottomSheetDialogOption) == (newItem as BottomSheetDialogOption) }
            1 -> { (oldItem as BottomSheetDialogOption) == (newItem as BottomSheetDialogOption) }
            // For kinds 2 and 3, contents compare the same field as identity, so matched items
            // never count as changed. Kinds 0, 1 and others compare with equals.
            2 -> { (oldItem as CustomButton).title == (newItem as CustomButton).title }
            3 -> { (oldItem as ProfileMenuItem).name == (newItem as ProfileMenuItem).name }
            else ->  { (oldItem as Subscription) == (newItem as Subscription) }
        }
    }
}
