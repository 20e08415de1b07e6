/*
 * Holds a comment row binding, the presenter and the listener fragment for a RecyclerView row. Its
 * companion functions change a comment's like count and flag, then redraw the like icon and count.
 * They work on either a comment row binding or a reply row binding and can pulse the icon.
 */
package app.community.postdetail

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemCommentBinding as CardRowBinding
import ui.BindingHolder
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailPresenter
import com.garreno.persistence.model.PostComment
import kotlin.math.max
import ui.ImageLoader

class CommentViewHolder2(
    val presenter : PostDetailPresenter ,
    fragment : CommentActionListener? , val binding : CardRowBinding) :
        RecyclerView.ViewHolder(
                              binding.root
                         ) {

    /**
     * The listener is stored as a BaseFragment, and the click listeners cast it back to
     * CommentActionListener. The object passed in must therefore be both, or null, or the cast
     * throws.
     */
    val fragment : BaseFragment? = fragment as BaseFragment?

    companion object {
        fun applyLike(
            holder: CommentViewHolder2,
            binding : BindingHolder ,
            comment : PostComment ,
            delta : Int
            ) {
            // A null count is treated as 0.
            val current = (comment.likes_count ?: 0)
            // The count is clamped at 0: a count of 0 with delta -1 stays 0, and a count of 3 with
            // delta 1 becomes 4.
            comment.likes_count = max(current + delta , 0)
            // Only delta 1 sets has_like; any other delta, including -1, clears it.
            comment.has_like = (delta == 1)
            // Redraws with animate set to true, so a new like pulses the icon.
            bindLikeState(binding , comment , true)
            comment.likes_count
        }

        fun bindLikeState(
            binding : BindingHolder ,
            comment : PostComment ,
            animate : Boolean ,
            ) {
            val defaultRes = R.drawable.ic_like_unfilled
            val selectedRes = R.drawable.ic_like_done
            // The filled icon shows only when has_like is exactly true; null and false both show
            // the unfilled icon.
            val iconRes = if (comment.has_like == true) selectedRes else defaultRes
            // Only the two row binding types are handled; any other BindingHolder is left
            // untouched.
            when (binding) {
                is CardRowBinding                 -> {
                    binding.likeIcon
                            .setImageResource(iconRes)
                    // A null likes_count sets the text to null, which clears the shown count.
                    binding.likeCount.text =
                        comment.likes_count?.let {
                            ImageLoader.formatCount(
                                it , false
                                                   )
                        }
                    // The icon pulses only for a liked state with animate set, so a call with
                    // animate false just sets the icon and the text.
                    if (comment.has_like == true && animate) {
                        ImageLoader.pulse(
                            2, 1.30F, binding.likeIcon
                                         )
                    }
                }
                is app.binding.ItemCommentReplyBinding -> {
                    binding.likeIcon
                            .setImageResource(iconRes)
                    binding.likeCount.text =
                        comment.likes_count?.let {
                            ImageLoader.formatCount(
                                it , false
                                                   )
                        }
                    if (comment.has_like == true && animate) ImageLoader.pulse(
                        2 , 1.3f , binding.likeIcon
                                                                              )
                }

            }
        }
    }


}
