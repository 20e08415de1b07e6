/*
 * Holds the shared LogRecordBuilder.None instance that LegacyLogger returns for disabled levels.
 */
package app.logging

object NoopLogging {
  val noop: aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder = aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder.None
}
