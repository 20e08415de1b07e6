/*
 * Holds the views bound for one highlight row in the material layout, whose root must be a
 * ConstraintLayout, plus the blink animation that HighlightAdapter starts on the primary
 * MaterialButton.
 */
package app.highlights

import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.HighlightBinding
import com.google.android.material.button.MaterialButton
import lambdas.IndexedLambda

class MaterialHighlightViewHolder(
    val adapter: HighlightAdapter,
    val binding: HighlightBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    // Created on first use by the shared lambda factory.
    val blinkAnimation: Animation by lazy { IndexedLambda(this, 7).invoke() as Animation }

    companion object {
        /**
         * Clears the primary button's animation and cancels the holder's own instance, creating
         * that instance first if it was never used.
         */
        fun resetAnimations(holder: MaterialHighlightViewHolder) {
            holder.binding.apply {
                (primaryButton as MaterialButton).getAnimation()?.cancel()
                (primaryButton as MaterialButton).clearAnimation()
            }
            holder.blinkAnimation.cancel()
        }
    }
}
