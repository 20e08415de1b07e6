package N4

import android.os.Handler

/** Stand-in for an obfuscated wrapper of the camera handler; a is the handler. */
class b_2(@JvmField val a: Handler)
