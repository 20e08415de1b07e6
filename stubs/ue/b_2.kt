package ue

import org.slf4j.Logger

/** Stand-in for an obfuscated logger, one call per level; hands on to an slf4j Logger. */
class b_2(private val logger: Logger) {
    fun o(msg: String?, vararg args: Any?) = logger.trace(msg, *args)

    fun k(msg: String?, vararg args: Any?) = logger.debug(msg, *args)

    fun q(msg: String?, vararg args: Any?) = logger.info(msg, *args)

    fun d(msg: String?, vararg args: Any?) = logger.warn(msg, *args)

    fun g(msg: String?, vararg args: Any?) = logger.error(msg, *args)
}
