package time

typealias Timestamp = aws.smithy.kotlin.runtime.time.Instant
