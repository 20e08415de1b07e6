// Stand-ins for smithy's internal timestamp parser steps under their shrunk names: b_2 reads m to n
// digits and hands the digit range to a transform; c_2 reads a fraction of a second as nanoseconds.
package aws.smithy.kotlin.runtime.time

import parsing.ParseResult
import parsing.ViewFinder

class b_2(private val m: Int, private val n: Int, private val transform: (Any?, Any?) -> Any?) : (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, pos: Any?): Any? {
        val s = input as String
        val i = pos as Int
        var end = i
        while (end < s.length && end - i < n && s[end] in '0'..'9') end++
        if (end - i < m) throw ParseException(s, "expected $m to $n digits", i)
        return ParseResult(end, transform(s, i until end))
    }
}

/** Up to nine digits of a fraction of a second, as nanoseconds ("5" is 500000000). */
class c_2(@Suppress("UNUSED_PARAMETER") kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, pos: Any?): Any? {
        val s = input as String
        val i = pos as Int
        ViewFinder.checkIndex(i, 1, s)
        val digits = (b_2(1, 9) { text, range -> (text as String).substring(range as IntRange) }(s, i)) as ParseResult<*>
        val text = digits.value as String
        return ParseResult(digits.index, text.padEnd(9, '0').toInt())
    }
}
