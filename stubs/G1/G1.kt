// Stand-ins: a fixed boolean state (i_2), and the callback that sets a state once emoji fonts are
// loaded (e_2).
package G1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.emoji2.text.EmojiCompat

class i_2(override val value: Boolean) : State<Boolean>

class e_2(private val state: MutableState<Boolean>, val owner: Any) : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        state.value = true
    }
}
