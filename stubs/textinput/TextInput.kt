// Stand-ins: a transformation of typed text that keeps a cursor mapping (Compose's VisualTransformation role).
package textinput

import phone.PhoneOffsetMapping
import richtext.StyledString

interface TextTransformation {
    fun formatWithCursorOffset(text: StyledString): TransformedText
}

class TransformedText(val text: StyledString, val offsetMapping: PhoneOffsetMapping)
