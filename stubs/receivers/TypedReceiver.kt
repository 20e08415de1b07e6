package receivers

import id.ResolvedType

/** Stand-in for a receiver that has a type. */
interface TypedReceiver {
    fun getType(): ResolvedType
}
