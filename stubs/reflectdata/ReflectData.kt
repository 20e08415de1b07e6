// Stand-ins: kotlin-reflect's class data and its finder.
package reflectdata

typealias ClassData = kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
typealias ClassDataFinder = kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
