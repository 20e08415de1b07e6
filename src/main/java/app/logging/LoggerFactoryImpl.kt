/*
 * Hands out smithy Loggers backed by SLF4J. It picks ModernLogger when the fluent atLevel API
 * exists at runtime and LegacyLogger otherwise, and the check runs once when the object is
 * initialised.
 */
package app.logging

import aws.smithy.kotlin.runtime.telemetry.logging.Logger
import aws.smithy.kotlin.runtime.telemetry.logging.LoggerProvider
import org.slf4j.LoggerFactory
import org.slf4j.event.Level

object LoggerFactoryImpl : LoggerProvider {

  override fun getOrCreateLogger(name: String): Logger {
    val delegate = LoggerFactory.getLogger(name)
    return when {
      slf4j2Available -> ModernLogger(delegate)
      else -> LegacyLogger(delegate)
    }
  }

  val slf4j2Available: Boolean

  init {
    slf4j2Available = try {
      // On an SLF4J 1.x binding this call throws NoSuchMethodError. That marks 2.x as missing and
      // logs a single warning.
      LoggerFactory.getLogger("version_check").atLevel(Level.DEBUG)
      true
    } catch (nsme: NoSuchMethodError) {
      val logger = LoggerFactory.getLogger(LoggerFactoryImpl::class.java)
      logger.warn("falling back to SLF4J 1.x compatible binding")
      false
    }
  }
}
