// Stand-in for the logging facade under its shrunk name: it hands on to Timber.
// b() is the number of planted trees; a() writes a debug line (the callers' messages were stripped).
package xe

import timber.log.Timber

object a_2 {
    @JvmStatic
    fun b(): Int = Timber.treeCount

    @JvmStatic
    fun a() = Timber.d("")
}
