package adapters

/** Stand-in for the source an adapter reads from. */
interface AdapterSource
