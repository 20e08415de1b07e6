// Stand-ins: kotlin-reflect declaration descriptors as the type builders see them: any descriptor,
// one owning a type constructor, and a group of descriptors a substitutor is applied to.
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.Substitutable
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

typealias BaseDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

interface TypeOwnerDescriptor {
    fun typeConstructor(): TypeConstructor
}

interface DescriptorGroup {
    fun items(): List<Substitutable<*>>
}
