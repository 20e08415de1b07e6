package adapters

/** Stand-in for a factory of adapters. */
interface AdapterFactory {
    fun createAdapter(context: AdapterContext): Adapter
}
