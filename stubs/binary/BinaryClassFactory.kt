// Stand-in: reads the Kotlin metadata of a loaded class; kotlin-reflect's ReflectKotlinClass.
package binary

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass

object BinaryClassFactory {
    // kotlin-reflect's metadata is stripped, so its companion is read as the static field it is.
    private val factory = ReflectKotlinClass::class.java.getField("Factory").get(null) as ReflectKotlinClass.Factory

    fun create(klass: Class<*>): ReflectKotlinClass? = factory.create(klass)
}
