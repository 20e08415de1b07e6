// Stand-in: loudness codec parameters; DEFAULT is an empty set (no overrides).
package loudness

import android.os.Bundle

class LoudnessParams(val values: Bundle) {
    companion object {
        @JvmField
        val DEFAULT = LoudnessParams(Bundle.EMPTY)
    }
}
