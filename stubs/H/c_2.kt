package H

import com.google.common.util.concurrent.FutureCallback

/** Stand-in for an obfuscated future callback: Guava's FutureCallback. */
interface c_2 : FutureCallback<Any?>
