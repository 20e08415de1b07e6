// Stand-in: a declaration name; kotlin-reflect's Name.
package names

typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
