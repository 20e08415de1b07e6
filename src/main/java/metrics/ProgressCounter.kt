package metrics

/** Counts bytes as they pass, tagged with attributes. */
typealias ProgressCounter = aws.smithy.kotlin.runtime.telemetry.metrics.MonotonicCounter
