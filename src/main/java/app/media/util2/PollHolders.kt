package app.media.util2

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.community.postdetail.PostLikesHolder
import app.ui.adapter.MultiViewAdapter
import com.garreno.persistence.model.Post
import com.google.android.material.card.MaterialCardView

// Row holders the post list's adapter (MultiViewAdapter) builds through the kind classes.

/**
 * The kind-26 holder of a voted poll result card: the card is its view; the card's children are
 * found again by id by the row holder (polls.PollResultCheckHolder).
 */
fun MultiRoleHolder2(
    card: MaterialCardView,
    progressBar: ProgressBar,
    icon: AppCompatImageView,
    primaryText: AppCompatTextView,
    secondaryText: AppCompatTextView,
    kind: Int
): MultiRoleHolder2 = MultiRoleHolder2(card, kind)

/**
 * The kind-23 holder of a post's poll list: [post] and its card [holder] (with the list's
 * [adapter]), handed to the poll results adapter.
 */
fun MultiRoleHolder(post: Post, kind: Int, holder: PostLikesHolder, adapter: MultiViewAdapter): MultiRoleHolder =
    MultiRoleHolder(kind, holder, post)
