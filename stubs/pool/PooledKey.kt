package pool

/** Stand-in for a key kept in a bounded pool for reuse. */
interface PooledKey
