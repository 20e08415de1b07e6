package app.listeners

/** Stand-in for a one-value listener; it is androidx's Consumer. */
interface ValueListener : androidx.core.util.Consumer<Any?>
