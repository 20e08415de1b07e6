// Stand-in: a class descriptor; kotlin-reflect's ClassDescriptor.
package descriptors

typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
