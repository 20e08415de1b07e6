package naming

import kotlin.reflect.jvm.internal.impl.name.FqName

/** Stand-in for the identifier of a class (package and relative name); kotlin-reflect's ClassId. */
interface ClassIdentifier {
    fun packageName(): FqName
    fun relativeName(): FqName
}
