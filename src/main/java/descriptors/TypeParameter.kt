package descriptors

/** A type parameter of kotlin-reflect's descriptors. */
typealias TypeParameter = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
