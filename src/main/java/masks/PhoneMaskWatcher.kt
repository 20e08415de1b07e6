/*
 * Rewrites an EditText's text after each change into a masked phone number. A reentry flag keeps
 * its own rewrite from starting another pass.
 */
package masks

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Formats a Brazilian phone number as it is typed: (11) 98765-4321, or (11) 8765-4321 with 10 digits. */
class PhoneMaskWatcher(private val input: EditText, private val kind: Int = 1) : TextWatcher {
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        // Non-digits are dropped and at most 11 digits are kept, so extra typed digits disappear.
        val digits = s.filter { it.isDigit() }.take(11).toString()
        // Eleven digits put the dash before index 7, and ten or fewer before index 6. For example,
        // 1187654321 becomes (11) 8765-4321.
        val split = if (digits.length > 10) 7 else 6
        val masked = buildString {
            digits.forEachIndexed { i, c ->
                if (i == 0) append('(')
                if (i == 2) append(") ")
                if (i == split) append('-')
                append(c)
            }
        }
        // Set around replace because replace fires afterTextChanged again, and the early return
        // stops that nested call.
        editing = true
        s.replace(0, s.length, masked)
        editing = false
    }
}
