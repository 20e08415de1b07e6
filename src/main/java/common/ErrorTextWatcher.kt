package common

import android.text.Editable
import android.text.TextWatcher
import com.garreno.app.R
import com.google.android.material.textfield.TextInputLayout

/**
 * After each edit runs [validate] on the text and shows its answer as [layout]'s error, when there is one: a text is the
 * error itself, false shows the invalid-field message, anything else clears it.
 */
class ErrorTextWatcher(
    private val layout: TextInputLayout?,
    private val validate: (Editable?) -> Any?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Validation runs without a layout too: a validator may act on the text (a send button).
        val answer = validate(s)
        val layout = layout ?: return
        layout.error = when (answer) {
            is CharSequence -> answer
            false -> layout.context.getString(R.string.invalid_field)
            else -> null
        }
    }
}
