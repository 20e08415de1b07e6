package reflect.names

import java.util.concurrent.ConcurrentHashMap
import kc.d_2

abstract class ClassNames {

    companion object {
        val cache = ConcurrentHashMap<d_2, String>()

        /**
         * Returns the class name for [classReference], caching it after the first lookup.
         */
        fun classNameOf(classReference: d_2): String {
            // Two threads missing together may both compute and store the name; entries are never
            // removed.
            var name = cache[classReference]
            if (name == null) {
                name = C.d_2.A(classReference).name
                cache[classReference] = name
            }
            return name
        }
    }
}
