package app.logging

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel
import aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder

/**
 * Log record for an SLF4J 1.x logger, which has no fluent API: emit() writes the message, with the
 * key/value pairs appended, through the level's plain method.
 */
class LegacyRecordBuilder(val logger: BaseLogger, val level: LogLevel) : LogRecordBuilder {
    private var cause: Throwable? = null
    private var msg: (() -> String)? = null
    private val pairs = linkedMapOf<String, Any>()

    override fun setCause(ex: Throwable) { cause = ex }
    override fun setMessage(message: String) { msg = { message } }
    override fun setMessage(message: () -> String) { msg = message }
    override fun setKeyValuePair(key: String, value: Any) { pairs[key] = value }

    override fun emit() {
        val text = requireNotNull(msg) { "no message was set on the log record" }() +
            pairs.entries.joinToString("") { " ${it.key}=${it.value}" }
        val delegate = logger.delegate
        when (level) {
            LogLevel.Error -> delegate.error(text, cause)
            LogLevel.Warning -> delegate.warn(text, cause)
            LogLevel.Info -> delegate.info(text, cause)
            LogLevel.Debug -> delegate.debug(text, cause)
            LogLevel.Trace -> delegate.trace(text, cause)
        }
    }
}
