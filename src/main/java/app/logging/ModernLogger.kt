/*
 * Maps each smithy level one to one onto an SLF4J 2 Level and wraps the fluent builder from
 * delegate.atLevel in a DelegatingAdapter.
 */
package app.logging

import app.media.adapter.DelegatingAdapter
import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel
import aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder
import org.slf4j.event.Level

class ModernLogger(delegate: org.slf4j.Logger) : BaseLogger(delegate) {

  override fun atLevel(level: LogLevel): LogRecordBuilder {
    val slfLevel = when (level) {
      LogLevel.Error -> Level.ERROR
      LogLevel.Warning -> Level.WARN
      LogLevel.Info -> Level.INFO
      LogLevel.Debug -> Level.DEBUG
      LogLevel.Trace -> Level.TRACE
    }
    // A wrapper comes back for every level, even a disabled one, unlike LegacyLogger's no-op. The
    // value 20 is passed to DelegatingAdapter as is.
    return DelegatingAdapter(delegate.atLevel(slfLevel), 20)
  }
}
