/*
 * Adapts an SLF4J logger to the smithy telemetry Logger interface. Each level method checks that
 * its level is enabled before calling the msg lambda, so the message is never built when logging
 * is off. A null cause picks the SLF4J overload without a throwable. Building a record through
 * atLevel is left to subclasses.
 */
package app.logging

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel
import aws.smithy.kotlin.runtime.telemetry.logging.Logger

abstract class BaseLogger(val delegate: org.slf4j.Logger) : Logger {

  /**
   * The when covers every LogLevel and maps each one to exactly one SLF4J enabled flag.
   */
  override fun isEnabledFor(level: LogLevel): Boolean = when (level) {
    LogLevel.Error -> delegate.isErrorEnabled
    LogLevel.Warning -> delegate.isWarnEnabled
    LogLevel.Info -> delegate.isInfoEnabled
    LogLevel.Debug -> delegate.isDebugEnabled
    LogLevel.Trace -> delegate.isTraceEnabled
  }

  override fun warn(cause: Throwable?, msg: () -> String) {
    // Returning before msg() runs keeps a lazily built message free when Warning is off.
    if (!isEnabledFor(LogLevel.Warning)) return
    when (cause) {
      // A null cause uses the single-argument overload; any other cause is passed as the
      // throwable.
      null -> delegate.warn(msg())
      else -> delegate.warn(msg(), cause)
    }
  }

  override fun trace(cause: Throwable?, msg: () -> String) {
    if (!isEnabledFor(LogLevel.Trace)) return
    when (cause) {
      null -> delegate.trace(msg())
      else -> delegate.trace(msg(), cause)
    }
  }

  override fun error(cause: Throwable?, msg: () -> String) {
    if (!isEnabledFor(LogLevel.Error)) return
    when (cause) {
      null -> delegate.error(msg())
      else -> delegate.error(msg(), cause)
    }
  }

  override fun info(cause: Throwable?, msg: () -> String) {
    if (!isEnabledFor(LogLevel.Info)) return
    when (cause) {
      null -> delegate.info(msg())
      else -> delegate.info(msg(), cause)
    }
  }

  override fun debug(cause: Throwable?, msg: () -> String) {
    if (!isEnabledFor(LogLevel.Debug)) return
    when (cause) {
      null -> delegate.debug(msg())
      else -> delegate.debug(msg(), cause)
    }
  }
}
