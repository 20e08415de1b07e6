package reflect.names

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

abstract class ClassNames {

    companion object {
        val cache = ConcurrentHashMap<KClass<*>, String>()

        /**
         * Returns the class name for [classReference], caching it after the first lookup.
         */
        fun classNameOf(classReference: KClass<*>): String {
            // Two threads missing together may both compute and store the name; entries are never
            // removed.
            var name = cache[classReference]
            if (name == null) {
                name = classReference.java.name
                cache[classReference] = name
            }
            return name
        }
    }
}
