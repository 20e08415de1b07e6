// Stand-ins: a text encoding (encode/decode), a value with its decoded and encoded forms, and the
// percent encoding of a host (smithy-kotlin's PercentEncoding).
package encoding

interface Encoding {
    fun encode(decoded: String): String
    fun decode(encoded: String): String
}

class Encodable(val decoded: String, val encoded: String, val encoding: Encoding)

object PercentEncoding {
    val Host = object : Encoding {
        override fun encode(decoded: String): String = aws.smithy.kotlin.runtime.text.encoding.PercentEncoding.Host.encode(decoded)
        override fun decode(encoded: String): String = aws.smithy.kotlin.runtime.text.encoding.PercentEncoding.Host.decode(encoded)
    }
}
