@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
// Stand-ins: the keys a text field maps to commands (Compose's Key) and the mapping itself
// (Compose's KeyMapping, on Android key events).
package keys

import android.view.KeyEvent
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.ui.input.key.Key

interface KeyMapper {
    fun map(event: KeyEvent): KeyCommand?
}

object MappedKeys {
    val A = Key.A; val C = Key.C; val V = Key.V; val X = Key.X; val Y = Key.Y; val Z = Key.Z
    val Insert = Key.Insert; val Delete = Key.Delete; val Backspace = Key.Backspace; val Enter = Key.Enter
    val Tab = Key.Tab; val Paste = Key.Paste; val Cut = Key.Cut; val Copy = Key.Copy
    val DirectionLeft = Key.DirectionLeft; val DirectionRight = Key.DirectionRight
    val DirectionUp = Key.DirectionUp; val DirectionDown = Key.DirectionDown
    val PageUp = Key.PageUp; val PageDown = Key.PageDown; val MoveHome = Key.MoveHome; val MoveEnd = Key.MoveEnd
}
