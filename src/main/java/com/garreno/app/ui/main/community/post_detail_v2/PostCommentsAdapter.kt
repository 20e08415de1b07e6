package com.garreno.app.ui.main.community.post_detail_v2

/** The comments list, under the name the lesson screen builds it by. */
typealias PostCommentsAdapter = CommentsListAdapter
