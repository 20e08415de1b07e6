// Stand-in for an obfuscated legacy media session (its implementation, a, holds the framework
// session, a); the real one keeps these private.
package android.support.v4.media.session

import android.media.session.MediaSession

class x_2(@JvmField val a: Impl) {
    class Impl(@JvmField val a: MediaSession)
}
