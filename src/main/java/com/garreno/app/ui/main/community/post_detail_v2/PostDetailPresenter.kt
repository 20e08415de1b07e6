package com.garreno.app.ui.main.community.post_detail_v2

/** The comment rows' view of the comments list: CommentsListAdapter, which holds the session. */
typealias PostDetailPresenter = CommentsListAdapter
