// Stand-ins: a logger (SLF4J's) and a logger factory.
package logging

typealias Logger = org.slf4j.Logger

interface LoggerFactory

/** A lazily built warning with an optional cause, on an SLF4J logger. */
fun Logger.warn(t: Throwable?, msg: () -> String) {
    if (isWarnEnabled) warn(msg(), t)
}
