// Stand-ins: a type and its constructor read through calls; kotlin-reflect's KotlinType and TypeConstructor.
package types

import descriptors.ClassDecl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

class TypeRef(val type: KotlinType) {
    fun typeConstructor(): TypeConstructorRef = TypeConstructorRef(type.constructor)
}

class TypeConstructorRef(val constructor: TypeConstructor) {
    fun supertypes(): List<TypeRef> = constructor.supertypes.map(::TypeRef)
    fun declarationDescriptor(): ClassifierRef? = constructor.declarationDescriptor?.let(::ClassifierRef)
}

class ClassifierRef(val descriptor: ClassifierDescriptor) {
    /** The original declaration; a class comes back as a ClassDecl. */
    fun original(): Any = descriptor.original.let { if (it is ClassDescriptor) ClassDecl(it) else it }
}
