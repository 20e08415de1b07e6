package watcher

import android.text.Editable
import android.text.TextWatcher

/** Hands each new text of the field to onTextChanged. */
class TextChangeWatcher(private val onTextChanged: (CharSequence?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = onTextChanged(s)

    override fun afterTextChanged(s: Editable?) {}
}
