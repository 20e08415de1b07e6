/*
 * Enabled levels get a LegacyRecordBuilder bound to this logger, and disabled levels get the
 * shared no-op builder.
 */
package app.logging

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel
import aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder

class LegacyLogger(delegate: org.slf4j.Logger) : BaseLogger(delegate) {

  override fun atLevel(level: LogLevel): LogRecordBuilder = when {
    isEnabledFor(level) -> LegacyRecordBuilder(this, level)
    else -> NoopLogging.noop
  }
}
