package flags

/** A named flag's state; a disabled or hidden flag is not offered. */
data class FlagEntry(val disabled: Boolean? = false, val hidden: Boolean = false)
