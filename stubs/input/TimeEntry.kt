package input

/** Stand-in for an entry keyed by a time id, with whether it is active. */
class TimeEntry(@JvmField val id: Long, @JvmField val active: Boolean)
