package app.community.postdetail

import app.ui.callbacks.AuthSession
import com.garreno.app.ui.main.community.post_detail_v2.CommentsListAdapter

/** The session the comments list was built with; its rows check comment ownership against it. */
internal val CommentsListAdapter.authSession: AuthSession get() = sessionManager

internal fun AuthSession.getUserId(): Int? = userId

internal fun AuthSession.isProducer(): Boolean = isProducer
