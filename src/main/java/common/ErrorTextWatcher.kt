package common

import android.text.Editable
import android.text.TextWatcher
import com.garreno.app.R
import com.google.android.material.textfield.TextInputLayout

/** Shows an error on [layout] while [isValid] refuses its text. */
class ErrorTextWatcher(
    private val layout: TextInputLayout,
    private val isValid: (Editable?) -> Boolean
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        layout.error = if (isValid(s)) null else layout.context.getString(R.string.invalid_field)
    }
}
