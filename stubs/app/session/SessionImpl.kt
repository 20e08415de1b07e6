package app.session

import com.google.common.util.concurrent.ListenableFuture

/** Stand-in for a media session, as far as its handler of custom requests goes. */
class SessionImpl(val requestHandler: RequestHandler) {
    fun interface RequestHandler {
        fun process(request: SessionRequest): ListenableFuture<*>
    }
}
