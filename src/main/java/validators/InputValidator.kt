package validators

import android.util.Patterns

/**
 * Checks one form field by [kind]: 1 login identifier, 2 password, 3 e-mail, 4 phone (10 or 11
 * digits, the mask's punctuation ignored).
 */
class InputValidator(private val kind: Int) {
    fun isValid(text: String): Boolean = when (kind) {
        1 -> text.isNotBlank()
        2 -> text.isNotEmpty()
        3 -> Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
        4 -> text.count { it.isDigit() } in 10..11
        else -> true
    }
}
