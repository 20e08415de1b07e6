package watchers

import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import validators.InputValidator

/** Shows an error on [layout] while its text fails [validator], and clears it once it passes. */
class ErrorTextWatcher(
    layout: TextInputLayout,
    validator: InputValidator
) : TextWatcher by common.ErrorTextWatcher(layout, { validator.isValid(it?.toString().orEmpty()) })
