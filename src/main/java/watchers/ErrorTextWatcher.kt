package watchers

import android.text.Editable
import android.text.TextWatcher
import com.garreno.app.R
import com.google.android.material.textfield.TextInputLayout
import validators.InputValidator

/** Shows an error on [layout] while its text fails [validator], and clears it once it passes. */
class ErrorTextWatcher(
    private val layout: TextInputLayout,
    private val validator: InputValidator
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        layout.error = if (validator.isValid(s?.toString().orEmpty())) null
        else layout.context.getString(R.string.invalid_field)
    }
}
