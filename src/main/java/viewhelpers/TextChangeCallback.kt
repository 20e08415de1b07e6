package viewhelpers

import android.text.Editable

/** The text check a comment field runs after each edit; kind 0 accepts any text (no error). */
class TextChangeCallback(private val kind: Int) : (Editable?) -> Any? {
    override fun invoke(text: Editable?): Any? = null
}
