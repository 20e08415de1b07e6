/*
 * One click listener serves several post controls, and type selects the behaviour. Type 0 opens
 * the call-to-action, 1 shows the overflow menu and 2 toggles the like. Any other type opens file
 * posts. The like toggle changes this post and the fragment's own post copy, queues the id on the
 * fragment's delay handler and redraws through the holder.
 */
package app.community.postdetail

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.garreno.app.R
import com.garreno.persistence.model.Post
import postmenu.PostMenuItemListener
import ui.ImageLoader

class PostClickListener(
    val post : Post,
    val holder : PostLikesHolder,
    val type : Int,
):View.OnClickListener {

    /**
     * Same as the primary constructor, with holder and post in the other order.
     */
    constructor(holder : PostLikesHolder, post : Post, type : Int) : this(post, holder, type)

    override fun onClick(p0: View?) {
       when (type) {
           0 -> {
               // Nothing happens while the holder has no fragment.
               val fragment=holder.fragment
               if (fragment != null) {
                   when {
                       // Only when can_access is exactly true is the link used, and a null or
                       // empty link then does nothing. Otherwise the fragment opens the action
                       // page.
                       post.action?.can_access == true -> {
                           val url = post.call_to_action_link
                           if (!url.isNullOrEmpty()) com.bumptech.glide.c_2.p(
                               url.toString(),fragment.requireActivity()
                           )
                       }

                       else                     -> fragment.openActionPage(post)
                   }
               }
           }
           2 -> {
               // Only has_like exactly false takes the like path; true and null both take the
               // unlike branch.
               if (post.has_like == false) {
                   post.has_like = true
                   // A null count is treated as 0, so the first like gives 1.
                   post.likes_count = (post.likes_count ?: 0) + 1
                   // Copies the new state into the fragment's own post so both copies agree. A
                   // post without an id is updated locally but never queued.
                   holder.fragment?.apply {
                       this.post?.has_like = this@PostClickListener.post.has_like
                       this.post?.likes_count = this@PostClickListener.post.likes_count
                       this@PostClickListener.post.id?.let {
                           delayHandler.likeQueue.enqueue(it.toInt())
                       }
                   }
                   // The icon pulses only on a like, never on an unlike.
                   ImageLoader.pulse(2, 1.10F,holder.binding.likeIcon as ImageView)
               } else {
                   post.has_like = false
                   // A null count is treated as 1, so it drops to 0.
                   post.likes_count = (post.likes_count ?: 1) - 1
                   holder.fragment?.apply {
                       this.post?.has_like = this@PostClickListener.post.has_like
                       this.post?.likes_count = this@PostClickListener.post.likes_count
                      this@PostClickListener.post.id?.let {
                          delayHandler.unlikeQueue.enqueue(it.toInt())
                      }
                   }
               }

               // Redraws from this listener's post after either branch.
               holder.bindLikes(post)
           }

           1-> {
               val fragment=holder.fragment
               if (fragment!=null){
                   // The clicked view is required as the anchor; a null view throws here.
                   val popup = PopupMenu(
                       fragment.requireContext(), p0!!
                                        )
                   popup.inflate(R.menu.popup_item)
                   // Items are read by position in R.menu.popup_item: item 0 shows for the author
                   // or a producer, and items 1 to 3 show only for other users.
                   popup.menu.getItem(0).isVisible =
                       ((post.appuser_id == fragment.authSession.getUserId())
                               || fragment.authSession.isProducer())
                   popup.menu.getItem(1).isVisible =
                       post.appuser_id != fragment.authSession.getUserId()
                   popup.menu.getItem(2).isVisible =
                       post.appuser_id != fragment.authSession.getUserId()
                   popup.menu.getItem(3).isVisible =
                       post.appuser_id != fragment.authSession.getUserId()
                   // The choice goes to PostMenuItemListener with the fragment, the post and 1.
                   popup.setOnMenuItemClickListener(
                       PostMenuItemListener(
                           fragment , post , 1
                                                        )
                                                   )
                   popup.show()
               }

           }

           else -> if (post.type == "FILE") {
               // Any other type acts only on posts whose type is the string FILE.
               holder.fragment?.openActionPage(post)
           }
       }
    }
}
