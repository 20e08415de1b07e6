package escape

import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

/** Stand-in for the SDK's escapers; FORM percent-encodes a form-url value through the SDK's PercentEncoding. */
enum class FormEscaper {
    FORM;

    fun escape(value: String): String = PercentEncoding.FormUrl.encode(value)
}
