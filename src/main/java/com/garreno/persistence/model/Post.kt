package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A community post as the server sends it: its author, media, likes and comments. */
@Parcelize
data class Post(
    var id: Int? = null,
    var action: Action? = null,
    var appuser_id: Int? = null,
    var appuser: User? = null,
    var type: String? = null,
    var desc: String? = null,
    var thumb: String? = null,
    var video_id: String? = null,
    var video_host: String? = null,
    var video_portrait: Boolean? = null,
    var likes_count: Int? = null,
    var has_like: Boolean? = null,
    var comments_count: Int? = null,
    var has_comment: Boolean? = null,
    var url_share: String? = null,
    var polling_post_url: String? = null,
    var call_to_action_title: String? = null,
    var call_to_action_link: String? = null,
    var isChromecastEnabled: Boolean? = null,
    var tag_id: Int? = null,
    var hls: String? = null,
    var image: String? = null,
    var ago: String? = null,
    var views_count: Int? = null,
    var label_can_access: String? = null,
    var poll: Poll? = null,
    var hasVote: Int? = null,
    var has_view: Boolean? = null
) : Parcelable

/** A post's poll: its results and how many voted. */
@Parcelize
data class Poll(var votesCount: Int? = null, var result: List<PollResult>? = null) : Parcelable
