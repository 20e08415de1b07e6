package types

import descriptors.TypeParameter
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/** How a Java type is used, and the type parameters already visited while resolving it. */
class TypeUsageAttributes(
    val usage: TypeUsage,
    val raw: Boolean = false,
    val forAnnotation: Boolean = false,
    val visitedTypeParameters: Set<TypeParameter>? = null,
)
