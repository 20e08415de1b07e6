// Stand-in: a failed deserialization result whose message names what was expected.
package errors

import aws.smithy.kotlin.runtime.serde.DeserializationException

object DeserializationErrors {
    fun <T> failure(expected: String, cause: Throwable): Result<T> = Result.failure(DeserializationException(expected, cause))
}
