// Stand-in for an obfuscated emoji support handle: a the instance, b its load state, g registers
// a callback; handed on to androidx.emoji2's EmojiCompat.
package v2

import androidx.emoji2.text.EmojiCompat

class h_2(private val emojiCompat: EmojiCompat) {
    fun b(): Int = emojiCompat.loadState

    fun g(callback: EmojiCompat.InitCallback) = emojiCompat.registerInitCallback(callback)

    companion object {
        @JvmStatic
        fun a(): h_2 = h_2(EmojiCompat.get())
    }
}
