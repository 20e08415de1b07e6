// Stand-in for the overriding rules holder kept by the type checker: it wraps kotlin-reflect's OverridingUtil.
package cache

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil

class TypeCache(val overridingUtil: OverridingUtil) {
    companion object {
        /** kotlin-reflect's default overriding rules. */
        val DEFAULT: OverridingUtil get() = OverridingUtil.DEFAULT
    }
}
