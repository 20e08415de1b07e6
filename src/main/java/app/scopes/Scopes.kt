package app.scopes

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/** A package name of kotlin-reflect's descriptors. */
typealias FqName = kotlin.reflect.jvm.internal.impl.name.FqName

/** A scope of kotlin-reflect's descriptors. */
typealias ResolutionScope = MemberScope

/** A module whose packages hold descriptors. */
interface ModuleDescriptor {
    fun getContributedDescriptors(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<Any?>
}

/** Holds the shared scope with no members. */
object EmptyResolutionScope {
    val INSTANCE: ResolutionScope get() = MemberScope.Empty.INSTANCE
}

/** A name filter that accepts every name. */
val ALL_NAME_FILTER: (Name) -> Boolean = { true }
