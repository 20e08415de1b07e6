// Stand-in: finds the Kotlin class of a class id with a kotlin-reflect class finder.
package app.ui.helpers

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId

object CommonUiHelpers {
    fun findKotlinClass(finder: Any, classId: ClassId, version: MetadataVersion): ReflectKotlinClass? =
        KotlinClassFinderKt.findKotlinClass(finder as KotlinClassFinder, classId, version) as ReflectKotlinClass?
}
