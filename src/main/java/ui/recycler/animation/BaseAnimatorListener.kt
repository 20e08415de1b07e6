/*
 * Gives animator listeners an empty cancel handler and a repeat handler that subclasses cannot
 * override.
 */
package ui.recycler.animation

import android.animation.Animator

abstract class BaseAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}
    final override fun onAnimationRepeat(animator: Animator) {}
}
