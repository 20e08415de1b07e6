package futures

/** Stand-in for a listener of transitions; declares no calls of its own. */
interface OnTransitionListener<T>
