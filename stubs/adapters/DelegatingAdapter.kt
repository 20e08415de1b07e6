package adapters

/** Stand-in for an adapter that reads through its source; kind tells which kind of adapter it is. */
class DelegatingAdapter(val source: AdapterSource, val kind: Int) : Adapter
