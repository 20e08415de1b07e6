/*
 * Binds one related item (its name, description, thumbnail and call-to-action text) into a
 * recycled row, and wires the row's button to ClickListener with id 0. Visibility and margin
 * values read from the freshly inflated layout are kept, so each bind can restore them when a
 * field is empty.
 */
package app.diff

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.k1_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.ItensRelated
import com.google.android.material.button.MaterialButton
import extensions.loadImage

/**
 * Holds the lesson detail fragment, which may be null, so that a button tap can reach it through
 * ClickListener.
 */
class RelatedItemViewHolder(
    val fragment: LessonDetailFragment?,
    val binding: k1_2
) : RecyclerView.ViewHolder(binding.b as ConstraintLayout) {
    /**
     * These values are captured once at construction, before any bind changes them, so a recycled
     * row can return to its inflated state.
     */
    private val cardInflatedVisibility = (binding.f as CardView).visibility
    private val descriptionInflatedVisibility = (binding.d as TextView).visibility
    private val descriptionInflatedMarginStart =
        ((binding.d as TextView).layoutParams as ConstraintLayout.LayoutParams).marginStart

    fun bind(related: ItensRelated) {
        with(binding) {
            (i as TextView).text = related.name
            (d as TextView).text = related.description
            related.thumb?.let {
                (g as ImageView).loadImage(it)
            }
            related.call_to_action_title?.let {
                (e as MaterialButton).text = it
            }
            // With a thumbnail, the card is shown and the description gets back its inflated start
            // margin. Without one, the card reverts to its inflated visibility and the margin is
            // set to 0.
            if (related.thumb?.isNotEmpty() == true) {
                (f as CardView).visibility = View.VISIBLE
                val params = (d as TextView).layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = descriptionInflatedMarginStart
                (d as TextView).layoutParams = params
            } else {
                (f as CardView).visibility = cardInflatedVisibility
                val params = (d as TextView).layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = 0
                (d as TextView).layoutParams = params
            }
            // A null or empty description falls back to the inflated visibility rather than a
            // fixed hidden state.
            if (related.description?.isNotEmpty() == true) (d as TextView).visibility = View.VISIBLE
            else (d as TextView).visibility = descriptionInflatedVisibility

            (e as MaterialButton).setOnClickListener(
                ClickListener(
                    0,
                    related,
                    this@RelatedItemViewHolder
                )
            )
        }
    }
}
