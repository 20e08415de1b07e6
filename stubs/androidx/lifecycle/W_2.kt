// Stand-in for the app's obfuscated kind class under this name, as MainActivity2 uses it: kind 18 is
// the Cast session listener it adds while resumed. The app's reactions to session events are not
// in the repo, so each event is only received. Its s() builds the player fragment of a video post.
package androidx.lifecycle

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

class W_2(@JvmField val kind: Int) : SessionManagerListener<CastSession> {
    override fun onSessionEnded(session: CastSession, error: Int) = Unit
    override fun onSessionEnding(session: CastSession) = Unit
    override fun onSessionResumeFailed(session: CastSession, error: Int) = Unit
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = Unit
    override fun onSessionResuming(session: CastSession, sessionId: String) = Unit
    override fun onSessionStartFailed(session: CastSession, error: Int) = Unit
    override fun onSessionStarted(session: CastSession, sessionId: String) = Unit
    override fun onSessionStarting(session: CastSession) = Unit
    override fun onSessionSuspended(session: CastSession, reason: Int) = Unit

    companion object {
        /** The player of a video post: the app's ExoPlayerVideoFragment for the stream at [mediaSourceUri]. */
        @JvmStatic
        fun s(mediaSourceUri: android.net.Uri, post: com.garreno.persistence.model.Post): androidx.fragment.app.Fragment =
            com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment().apply {
                arguments = androidx.core.os.bundleOf(
                    android.net.Uri::class.java.name to mediaSourceUri,
                    com.garreno.persistence.model.Post::class.java.name to post
                )
            }
    }
}
