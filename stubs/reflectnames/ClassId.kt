// Stand-in: a class id; kotlin-reflect's ClassId.
package reflectnames

typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
