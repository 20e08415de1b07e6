// Stand-in: kotlin-reflect's empty type attributes, under the name the type builders read them by.
package typesystem

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

object ScrollListener {
    val empty: TypeAttributes get() = TypeAttributes.Companion.Empty
}
