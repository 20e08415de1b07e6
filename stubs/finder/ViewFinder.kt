// Stand-in: the key Koin files a definition under, from its scope qualifier and class.
package finder

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

object ViewFinder {
    fun find(key: Pair<Qualifier, KClass<*>>): String = "${key.second.java.name}::${key.first.value}"
}
