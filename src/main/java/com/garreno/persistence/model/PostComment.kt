package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A comment on a post or a lesson (post_id holds the id of either); replies sit in reply and point
 * at their top-level comment through comment_reply_id.
 */
@Parcelize
data class PostComment(
    var id: Int? = null,
    var appuser: User? = null,
    var post_id: Int? = null,
    var ago: String? = null,
    var comment: String? = null,
    var image_url: String? = null,
    var likes_count: Int? = null,
    var has_like: Boolean? = null,
    var reply: ArrayList<PostComment>? = null,
    var type: String? = null,
    var comment_reply_id: Int? = null,
    var link_preview: String? = null,
    var is_anonymous: Boolean? = null,
    var parent_id: Int? = null
) : Parcelable {
    /** A live chat comment on post postId. */
    constructor(postId: Int?, comment: String?) : this(post_id = postId, comment = comment)

    /** A new comment on lesson lesson_id. */
    constructor(lesson_id: Int?, text: String?, comment_reply_id: Int?, is_anonymous: Boolean?) :
        this(post_id = lesson_id, comment = text, comment_reply_id = comment_reply_id, is_anonymous = is_anonymous)
}

/** The header row above a comment list. */
class PostCommentsHeader

/** A page of comments of post (or lesson) id: key "0" for the first page, then after last_id. */
data class PostCommentsRequest(val id: Int, val key: Int, val last_id: Int?)

/** One comment of post (or lesson) post_id. */
data class CommentByIDRequest(val post_id: Int, val comment_id: Int)

/** A comment sent to a live post, with the URL its comments are polled from. */
data class SendLiveCommentRequest(val postComment: PostComment, val pollingPostUrl: String)

/** What a live post's comment polling answers: its comments, and whether the chat is hidden. */
data class CommentsPollingData(var hide: Boolean? = null, var comments: ArrayList<PostComment>? = null)

/** Ids of the posts (or, under "reported_users", the users) this user reported, kept locally. */
data class ReportedPosts(var ids: ArrayList<Int>? = null)

/** Ids of the comments this user reported, kept locally. */
data class ReportedComments(var ids: ArrayList<Int>? = null)

/** Ids of the posts seen and not yet reported to the server, kept under "viewed_posts". */
data class PostsViewRequest(var posts: ArrayList<Int>? = null)

/** A page of community posts, from offset, of tag tagId (all tags when null). */
data class CommunityRequest(val offset: Int = 0, val tagId: Int? = null) {
    constructor(from: Int?, tag: Int?) : this(from ?: 0, tag)
}

/** A community tag (channel) that posts are filed under. */
@Parcelize
data class CommunityTag(
    var id: Int? = null,
    var name: String? = null,
    var title: String? = null,
    var shortDesc: String? = null,
    var image: String? = null,
    var canCreatePost: Boolean? = null,
    var can_users_use: Boolean? = null,
    var isSelected: Boolean = false,
    var hasNewPosts: Boolean? = null
) : Parcelable {
    @IgnoredOnParcel
    var selected: Boolean
        @JvmName("selected") get() = isSelected
        @JvmName("select") set(value) { isSelected = value }

    /** Whether the user may write posts in this tag. */
    fun canCreatePost(): Boolean = canCreatePost == true
}

/** A poll answer and its share of the votes. */
@Parcelize
data class PollResult(var id: Int? = null, var description: String? = null, var percent: Int? = null, var label: String? = null) : Parcelable
