// Stand-in: a point in time; smithy-kotlin's Instant.
package time

typealias Timestamp = aws.smithy.kotlin.runtime.time.Instant
