// Stand-in: a point in time; smithy-kotlin's Instant.
package timevalue

typealias TimeInstant = aws.smithy.kotlin.runtime.time.Instant
