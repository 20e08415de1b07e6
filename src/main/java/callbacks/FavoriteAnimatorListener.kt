/*
 * Animation listener that sets the given LessonDetailAdapter's favoriteState back to
 * FavoriteRequestState.INITIAL_FAVORITE in onAnimationEnd, while its start, repeat and cancel
 * callbacks are left empty.
 */
package callbacks

import android.animation.Animator
import callbacks.LessonDetailAdapter.FavoriteRequestState

class FavoriteAnimatorListener(val holder: LessonDetailAdapter) : Animator.AnimatorListener {
    override fun onAnimationCancel(animatorList: Animator) {}
    override fun onAnimationRepeat(animatorList: Animator) {}
    override fun onAnimationStart(animatorList: Animator) {}
    override fun onAnimationEnd(animatorList: Animator) {
        holder.favoriteState = FavoriteRequestState.INITIAL_FAVORITE
    }
}
