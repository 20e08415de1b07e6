package input

import android.text.Editable
import com.garreno.app.utils.views.CommentInput

/**
 * Runs after an edit of [target]'s text: kind 1 refreshes the CommentInput's send button, then
 * hands the text on to [check], whose answer is the field's error (null for none).
 */
class InputValidator(
    private val kind: Int,
    private val target: Any,
    private val check: (Editable?) -> Any?
) : (Editable?) -> Any? {
    override fun invoke(text: Editable?): Any? {
        if (kind == 1) (target as CommentInput).updateSendButton()
        return check(text)
    }
}
