package adapters

/** Stand-in for what an adapter factory is given when it builds an adapter. */
interface AdapterContext
