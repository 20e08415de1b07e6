package app.util2

import android.app.Activity
import kotlin.random.Random

/** The helpers of CommonUtils.kt under the names the screens call. */
object CommonUtils {
    fun getPreferredCustomTabsPackage(url: String?, context: Activity): String? = getCustomTabsPackage(url, context)

    fun seedXorWowRandom(seed: Long): Random = seededRandom(seed)

    fun loadKoinModules(modules: List<*>) = app.util2.loadKoinModules(modules)
}
