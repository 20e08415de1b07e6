// Stand-ins: the date/time parser steps the app's timestamp parsing calls (smithy keeps its own
// internal); each takes (input, position) and returns a ParseResult or throws smithy's ParseException.
package parsing

import aws.smithy.kotlin.runtime.time.ParseException

/** What a step read ([value]) and where the input goes on ([index]). */
data class ParseResult<out T>(val index: Int, val value: T)

/** [count] digits whose value lies in [range]. */
class DigitsParser(private val count: Int, private val range: IntRange) : (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, pos: Any?): Any? {
        val s = input as String
        val i = pos as Int
        ViewFinder.checkIndex(i, count, s)
        val digits = s.substring(i, i + count)
        if (!digits.all { it in '0'..'9' }) throw ParseException(s, "expected $count digits", i)
        val value = digits.toInt()
        if (value !in range) throw ParseException(s, "$value not in range $range", i)
        return ParseResult(i + count, value)
    }
}

/** kind 1: one of the characters of [text]; kind 0: exactly [text]. */
class LiteralParser(private val text: String, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, pos: Any?): Any? {
        val s = input as String
        val i = pos as Int
        if (kind == 1) {
            ViewFinder.checkIndex(i, 1, s)
            if (s[i] !in text) throw ParseException(s, "expected one of `$text` found `${s[i]}`", i)
            return ParseResult(i + 1, s[i])
        }
        if (!s.startsWith(text, i)) throw ParseException(s, "expected `$text`", i)
        return ParseResult(i + text.length, text)
    }
}

/** The one character [sign]. */
class SignParser(private val sign: Char) : (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, pos: Any?): Any? = LiteralParser(sign.toString(), 1)(input, pos)
}

/** [parser]'s value passed through [mapper]. */
class MappedParser(
    private val parser: (Any?, Any?) -> Any?,
    private val mapper: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, pos: Any?): Any? =
        (parser(input, pos) as ParseResult<*>).let { ParseResult(it.index, mapper(it.value)) }
}

object ViewFinder {
    /** Fails unless [count] characters are left in [input] from [pos]. */
    fun checkIndex(pos: Int, count: Int, input: String) {
        if (pos + count > input.length) throw ParseException(input, "unexpected end of input", pos)
    }

    /** [digits] after a [separator]; without the separator, nothing (a null value). */
    fun optionalFraction(separator: (Any?, Any?) -> Any?, digits: (Any?, Any?) -> Any?): (Any?, Any?) -> Any? = { s, i ->
        try {
            digits(s, (separator(s, i) as ParseResult<*>).index)
        } catch (e: ParseException) {
            ParseResult(i as Int, null)
        }
    }
}

data class LocalDateValue(val year: Int, val month: Int, val day: Int)

data class LocalDateTimeValue(val hour: Int, val min: Int, val sec: Int, val ns: Int, val offsetSec: Int)
