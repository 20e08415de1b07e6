package adapters

/** Stand-in for an adapter built by an adapter factory. */
interface Adapter
