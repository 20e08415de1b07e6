// Stand-ins: a key event and key comparison; Compose's KeyEvent and Key.
package keyinput

import androidx.compose.ui.input.key.Key

typealias KeyInput = androidx.compose.ui.input.key.KeyEvent

object KeyCodes {
    fun matches(a: Key, b: Key): Boolean = a == b
}
