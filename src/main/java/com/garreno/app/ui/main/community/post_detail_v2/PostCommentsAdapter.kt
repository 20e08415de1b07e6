/*
 * Binds comments from a ListAdapter into ItemCommentBinding rows. Each top-level row inflates its
 * replies into repliesContainer, using the same binding code one level down. Every tap goes to the
 * CommentActionListener. The more-button menu depends on whether the comment's author id matches
 * the session's userId. submitComments lets the caller act once the diffed list has been
 * committed.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ItemDiffCallback
import app.ui.callbacks.AuthSession
import com.garreno.app.R
import com.garreno.persistence.model.PostComment
import databinding.ItemCommentBinding
import extensions.load
import lessondetail.CommentActionListener

/**
 * The lesson screen's comments: each with its author, text, picture, likes and replies. The row's
 * actions go to [listener]; its menu offers edit and delete on the user's own comments, reports on
 * the others'.
 */
@Suppress("UNCHECKED_CAST")
class PostCommentsAdapter(private val listener: CommentActionListener, private val session: AuthSession) :
    ListAdapter<PostComment, RecyclerView.ViewHolder>(ItemDiffCallback(11) as DiffUtil.ItemCallback<PostComment>) {

    class CommentHolder(val binding: ItemCommentBinding) : RecyclerView.ViewHolder(binding.root)

    /** [onCommitted] runs once [list] is the adapter's list. */
    fun submitComments(list: List<PostComment?>, onCommitted: () -> Unit) {
        /**
         * The callback runs only after DiffUtil has applied the list, so code in onCommitted sees
         * the new positions in currentList.
         */
        submitList(list) { onCommitted() }
    }

    /**
     * A null entry or a comment without an id both map to -1.
     */
    override fun getItemId(position: Int): Long = (getItem(position)?.id ?: -1).toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CommentHolder(ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as CommentHolder).binding
        // Only top-level rows are bound with their replies; the binding code itself turns replies
        // off for nested rows.
        bind(binding, getItem(position) ?: return, true)
        // The divider separates rows, so the last row has none: with 3 comments, only positions 0
        // and 1 show it.
        binding.divider.isVisible = position < itemCount - 1
    }

    /**
     * Recursion goes exactly one level deep. Replies are bound with withReplies false, so a
     * reply's own replies are never drawn. Reply rows still get like, image and menu listeners for
     * the reply itself.
     */
    private fun bind(binding: ItemCommentBinding, comment: PostComment, withReplies: Boolean) {
        val user = comment.appuser
        binding.avatar.load(user?.image.toString(), placeholder = 2131231322)
        binding.nameText.text = user?.name
        binding.agoText.text = comment.ago
        binding.commentText.text = comment.comment
        binding.commentText.isVisible = !comment.comment.isNullOrEmpty()
        binding.postImageContainer.isVisible = !comment.image_url.isNullOrEmpty()
        comment.image_url?.let { binding.postImage.load(it) }
        binding.postImage.setOnClickListener { listener.onCommentImageClicked(comment) }
        binding.likeCount.text = (comment.likes_count ?: 0).toString()
        binding.likeIcon.isSelected = comment.has_like == true
        binding.likeButton.setOnClickListener {
            if (comment.has_like == true) listener.onCommentUnlike(comment) else listener.onCommentLike(comment)
        }
        binding.replyButton.setOnClickListener { listener.onCommentReply(comment) }
        binding.moreButton.setOnClickListener { showMenu(it, comment) }
        // Holders are recycled, so reply views from the comment previously bound to this row are
        // removed first; without this they would pile up.
        binding.repliesContainer.removeAllViews()
        val replies = comment.reply.orEmpty()
        // For a reply row the container stays hidden even when the reply has replies of its own.
        binding.repliesContainer.isVisible = withReplies && replies.isNotEmpty()
        if (withReplies) {
            for (reply in replies) {
                val row = ItemCommentBinding.inflate(LayoutInflater.from(binding.root.context), binding.repliesContainer, false)
                bind(row, reply, false)
                // Nested rows cannot be replied to and have no divider, since they sit inside
                // their parent row.
                row.replyButton.isVisible = false
                row.divider.isVisible = false
                binding.repliesContainer.addView(row.root)
            }
        }
    }

    private fun showMenu(anchor: View, comment: PostComment) {
        val menu = PopupMenu(anchor.context, anchor)
        // Both ids must be present and equal: a comment whose author id is null always gets the
        // report menu, even when userId is null too.
        val own = comment.appuser?.id != null && comment.appuser?.id == session.userId
        if (own) {
            // Item ids 0 to 3 are what the click listener below switches on; the last argument
            // only orders the two entries.
            menu.menu.add(0, 0, 0, R.string.edit_note)
            menu.menu.add(0, 1, 1, R.string.comment_delete)
        } else {
            menu.menu.add(0, 2, 0, R.string.comment_report)
            menu.menu.add(0, 3, 1, R.string.comment_block)
        }
        menu.setOnMenuItemClickListener {
            // Id 3 (block) falls to the else branch, which passes the comment's index in
            // currentList; that index is -1 when the list has changed and no longer holds the
            // comment.
            when (it.itemId) {
                0 -> listener.onCommentEdit(comment)
                1 -> listener.onCommentDelete(comment)
                2 -> listener.onCommentReport(comment)
                else -> listener.onUserReport(currentList.indexOf(comment), comment)
            }
            // Returning true marks the click as handled.
            true
        }
        menu.show()
    }
}
