/*
 * Shows a post's comments in a RecyclerView, and each comment row carries its replies as rows
 * inflated into a nested container. Lists enter through submitComments, which removes duplicates
 * before ListAdapter diffs them. A comment whose id is -1 gets its own view type backed by the
 * progress layout, and all other comments get CommentViewHolder2 rows. Binding runs in a coroutine
 * on the main dispatcher, which fills the row's views and then wires click and menu listeners that
 * receive the holder and this adapter. The constructor's listener is kept as a BaseFragment and
 * cast back to CommentActionListener wherever the adapter needs it.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import databinding.ItemCommentBinding as CardRowBinding
import app.binding.ItemCommentReplyBinding
import app.binding.ProgressBinding
import callbacks.LessonDetailItemClickListener
import app.diff.ItemDiffCallback
import extensions.load
import app.community.postdetail.CommentActionListener
import app.community.postdetail.CommentHeaderViewHolder
import app.community.postdetail.CommentLikeClickListener
import app.community.postdetail.CommentMenuClickListener
import app.community.postdetail.CommentViewHolder2
import app.ui.callbacks.AuthSession

import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.PostComment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The listener must be a BaseFragment or null, because the cast at construction throws otherwise.
 * The ItemDiffCallback is cast unchecked to an ItemCallback of PostComment.
 */
class CommentsListAdapter(listener: CommentActionListener?, val sessionManager: AuthSession) :
    ListAdapter<PostComment, RecyclerView.ViewHolder>(ItemDiffCallback(11) as androidx.recyclerview.widget.DiffUtil.ItemCallback<PostComment>) {

    /**
     * This is null when no listener is given, and reply buttons then default to visible.
     */
    private val fragment = listener as BaseFragment?

    fun getLastCommentId(): Int? = try {
        // last() throws on an empty list, so an empty adapter yields null. Otherwise the result is
        // the final row's id, which is -1 when the placeholder row is last.
        currentList.last().id
    } catch (e: Exception) {
        null
    }

    /**
     * Duplicates are judged by PostComment's equals and hashCode, and the first of each is kept.
     * onCommitted runs only after ListAdapter has applied the new list.
     */
    fun submitComments(list: List<PostComment>, onCommitted: () -> Any?) {
        // Drops duplicate comments while keeping their order.
        submitList(LinkedHashSet(list).toList()) { onCommitted() }
    }

    override fun getItemId(position: Int): Long {
        // For an Int id, hashCode is the value itself, so id 57 gives item id 57 and the
        // placeholder row gives -1.
        return currentList[position].id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is chosen only for id -1. onCreateViewHolder builds a comment row for 0 and the
        // progress row for any other type.
        return if (currentList[position].id == -1) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder2) {
            // The comment is read by position before the coroutine starts, so the launched block
            // works on this object.
            val comment = currentList[position]
            // A launch on Dispatchers.Main is posted, so the row is filled after onBindViewHolder
            // returns, not during it.
            CoroutineScope(Dispatchers.Main).launch {
                comment?.let {
                    val appUser = it.appuser

                    with(holder.binding) {
                        avatar.load(appUser?.image.toString(), placeholder = 2131231322)
                        postImageContainer.isVisible = it.image_url.isNullOrEmpty().not()
                        postImage.load(it.image_url ?: "", scaleType = ImageView.ScaleType.FIT_CENTER)
                        nameText.text = appUser?.name
                        // Hides the divider under the last row. With 5 items, position 4 fails 4 <
                        // 4 and shows no divider.
                        divider.isVisible = holder.bindingAdapterPosition < itemCount - 1
                        stampImage.isVisible = appUser?.stamp.isNullOrEmpty().not()
                        // The stamp image loads only when a stamp URL exists.
                        if (appUser?.stamp.isNullOrEmpty().not())
                            stampImage.load(appUser?.stamp ?: "", scaleType = ImageView.ScaleType.FIT_CENTER)
                        commentText.isVisible = it.comment.isNullOrEmpty().not()
                        // The mask is set before commentText.text because TextView applies
                        // autoLinkMask when text is assigned. The else branch clears it so a
                        // recycled row does not keep links from a producer's comment.
                        if (appUser?.is_producer == true) {
                            commentText.autoLinkMask =
                                Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                            commentText.movementMethod = LinkMovementMethod.getInstance()
                        } else {
                            commentText.autoLinkMask = 0
                        }
                        commentText.text = it.comment
                        agoText.text = it.ago
                        moreButton.isVisible = true
                        // The level label and level image are each hidden when their value is null
                        // or empty.
                        levelText.isVisible = appUser?.gamification?.level.isNullOrEmpty().not()
                        levelText.text = appUser?.gamification?.level
                        levelImage.isVisible = appUser?.gamification?.level_image.isNullOrEmpty().not()
                        levelImage.load(
                            appUser?.gamification?.level_image.toString(),
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        )
                        // Passing animate = false sets the like state for this bind without
                        // animating it.
                        CommentViewHolder2.bindLikeState(
                            binding = this@with,
                            comment = it,
                            animate = false
                        )
                        // Like uses the two-argument listener. Reply and image taps on a comment
                        // pass codes 1 and 2, while the same buttons on reply rows pass 3 and 4.
                        likeButton.setOnClickListener(CommentLikeClickListener(it, holder))
                        replyButton.setOnClickListener(CommentLikeClickListener(holder, it, 1))
                        postImage.setOnClickListener(CommentLikeClickListener(holder, it, 2))
                        // With no CommentActionListener present, the reply button stays visible.
                        replyButton.isVisible = (fragment as CommentActionListener?)?.isCommentsEnabled()
                            ?: true

                        // The menu listener gets code 0 for a comment and 1 for a reply.
                        moreButton.setOnClickListener(CommentMenuClickListener(holder, it, this@CommentsListAdapter, 0))
                        val repliesContainer = repliesContainer
                        // A recycled holder still holds the reply rows of its previous comment.
                        // Without this clear, replies would pile up on each rebind.
                        repliesContainer.removeAllViews()
                        // Each reply is paired with the parent's id and copied with parent_id set
                        // to it, so replies under comment 42 get parent_id 42. The inner names
                        // shadow the outer it and comment, and a null reply list leaves replyList
                        // null.
                        val replyList = it.reply?.map {
                            (it to comment.id)
                        }
                            ?.map { (comment, id) ->
                                comment.copy(parent_id = id)
                            }
                        // Both a null and an empty reply list hide the container.
                        if (replyList.isNullOrEmpty()) {
                            repliesContainer.isVisible = false
                        } else {
                            repliesContainer.isVisible = true
                            replyList.forEachIndexed { _, reply ->
                                // Inflates the reply row and attaches it to the container.
                                val replyBinding =
                                    ItemCommentReplyBinding
                                        .inflate(LayoutInflater.from(this@with.root.context), repliesContainer, true)
                                val replyUser = reply.appuser

                                // Reply avatars use the same placeholder as the parent avatar.
                                replyBinding.avatar.load(replyUser?.image.toString(), placeholder = 2131231322)
                                replyBinding.moreButton.isVisible = true
                                replyBinding.levelImage.isVisible =
                                    replyUser?.gamification?.level_image.isNullOrEmpty().not()
                                replyBinding.levelImage.load(
                                    replyUser?.gamification?.level_image.toString(),
                                    scaleType = ImageView.ScaleType.FIT_CENTER
                                )
                                CommentViewHolder2.bindLikeState(
                                    binding = replyBinding,
                                    comment = reply,
                                    animate = false
                                )
                                // Reply likes go through LessonDetailItemClickListener, which also
                                // receives this reply's binding, unlike the parent row's like
                                // listener.
                                replyBinding.likeButton.setOnClickListener(LessonDetailItemClickListener(reply, 3, holder, replyBinding))
                                replyBinding.replyButton.setOnClickListener(CommentLikeClickListener(holder, reply, 3))
                                replyBinding.postImage.setOnClickListener(CommentLikeClickListener(holder, reply, 4))
                                // The same default applies here: with no listener, the reply
                                // button stays visible.
                                replyBinding.replyButton.isVisible = (fragment as CommentActionListener?)
                                    ?.isCommentsEnabled() ?: true
                                replyBinding.moreButton.setOnClickListener(CommentMenuClickListener(holder, reply, this@CommentsListAdapter, 1))

                                replyBinding.nameText.text = replyUser?.name
                                replyBinding.stampImage.isVisible = replyUser?.stamp.isNullOrEmpty().not()
                                if (replyUser?.stamp.isNullOrEmpty().not())
                                    replyBinding.stampImage.load(
                                        replyUser?.stamp ?: "",
                                        scaleType = ImageView.ScaleType.FIT_CENTER
                                    )
                                replyBinding.agoText.text = reply.ago
                                replyBinding.commentText.isVisible = reply.comment.isNullOrEmpty().not()

                                // The reply image is shown only when image_url is non-empty, and
                                // it loads with its own placeholder.
                                replyBinding.postImageContainer.isVisible = reply.image_url.isNullOrEmpty().not()
                                replyBinding.postImage.load(
                                    reply.image_url ?: "",
                                    scaleType = ImageView.ScaleType.FIT_CENTER,
                                    placeholder = 2131099703
                                )
                                // As for the parent, the mask is set before the reply text is
                                // assigned, and it is cleared for non-producers.
                                if (replyUser?.is_producer == true) {
                                    replyBinding.commentText.autoLinkMask =
                                        Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                                    replyBinding.commentText.movementMethod = LinkMovementMethod.getInstance()
                                } else {
                                    replyBinding.commentText.autoLinkMask = 0
                                }
                                replyBinding.commentText.text = reply.comment
                            }
                        }
                    }
                }
            }
        } else if (holder is CommentHeaderViewHolder) {
            // The header row has nothing to bind.
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 gets a holder that is given this adapter and the listener.
        if (viewType == 0) {
            val commentBinding = CardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CommentViewHolder2(this, fragment as CommentActionListener?, commentBinding)
        }
        // Every other type gets the progress layout wrapped in CommentHeaderViewHolder.
        val binding = ProgressBinding.inflate(LayoutInflater.from(parent.context), parent)
        return CommentHeaderViewHolder(binding.root)
    }
}
