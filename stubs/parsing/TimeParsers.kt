// Stand-ins: the date/time parser steps the app's timestamp parsing calls, each handing on to smithy's
// public parser combinators (aws.smithy.kotlin.runtime.time); the parsed date and time values.
package parsing

import aws.smithy.kotlin.runtime.time.ParseResult
import aws.smithy.kotlin.runtime.time.nDigitsInRange
import aws.smithy.kotlin.runtime.time.oneOf
import aws.smithy.kotlin.runtime.time.optional
import aws.smithy.kotlin.runtime.time.precond
import aws.smithy.kotlin.runtime.time.preceded
import aws.smithy.kotlin.runtime.time.tag

/** A parser as the callers hold it: (input, position) to a ParseResult. */
abstract class StepParser(private val parser: (String, Int) -> ParseResult<*>) : (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, pos: Any?): Any? = parser(input as String, pos as Int)
}

/** [count] digits whose value lies in [range]. */
class DigitsParser(count: Int, range: IntRange) : StepParser(nDigitsInRange(count, range))

/** kind 1: one of the characters of [text]; kind 0: exactly [text]. */
class LiteralParser(text: String, kind: Int) : StepParser(if (kind == 1) oneOf(text) else tag(text))

/** The one character [sign]. */
class SignParser(sign: Char) : StepParser(aws.smithy.kotlin.runtime.time.char(sign))

/** [parser]'s result passed through [mapper]. */
class MappedParser(parser: (Any?, Any?) -> Any?, mapper: (Any?) -> Any?, @Suppress("UNUSED_PARAMETER") flags: Int) :
    StepParser({ s, i -> (parser(s, i) as ParseResult<*>).let { ParseResult(it.pos, mapper(it.result)) } })

object ViewFinder {
    /** Fails unless [count] characters are left in [input] from [pos]. */
    fun checkIndex(pos: Int, count: Int, input: String) = precond(input, pos, count)

    /** [digits] after a [separator], or nothing. */
    fun optionalFraction(separator: (Any?, Any?) -> Any?, digits: (String, Int) -> ParseResult<Int>): (Any?, Any?) -> Any? {
        val parser = optional(preceded({ s: String, i: Int -> separator(s, i) as ParseResult<*> }, digits))
        return { s, i -> parser(s as String, i as Int) }
    }
}

data class LocalDateValue(val year: Int, val month: Int, val day: Int)

data class LocalDateTimeValue(val hour: Int, val min: Int, val sec: Int, val ns: Int, val offsetSec: Int)
