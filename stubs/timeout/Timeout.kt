package timeout

/** Stand-in for a source's timeout, in nanoseconds (0 = none). */
class Timeout(val timeoutNanos: Long = 0)
