/*
 * Holds the views bound for one highlight row in the button layout, whose root must be a
 * CoordinatorLayout, plus the blink animation that HighlightAdapter starts on the primary button.
 */
package app.highlights

import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import binding.HighlightBinding
import lambdas.IndexedLambda

class ButtonHighlightViewHolder(
    val adapter: HighlightAdapter,
    val binding: HighlightBinding
) : RecyclerView.ViewHolder(binding.root as CoordinatorLayout) {
    // Created on first use by the shared lambda factory.
    val blinkAnimation: Animation by lazy { IndexedLambda(this, 6).invoke() as Animation }

    companion object {
        /**
         * Reading blinkAnimation here creates it if the holder never blinked before.
         */
        fun resetAnimations(holder: ButtonHighlightViewHolder) {
            holder.binding.apply {
                (primaryButton as AppCompatButton).getAnimation()?.cancel()
                (primaryButton as AppCompatButton).clearAnimation()
            }
            holder.blinkAnimation.cancel()
        }
    }
}
