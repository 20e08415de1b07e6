package app.dispatch2

import android.content.pm.PackageManager

object BundleExtrasHelper {
    /** Default-category activities only (API 33 flags). */
    fun defaultResolveFlags(): PackageManager.ResolveInfoFlags =
        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())

    /** Results that carry their matching intent filter (API 33 flags). */
    fun resolvedFilterFlags(): PackageManager.ResolveInfoFlags =
        PackageManager.ResolveInfoFlags.of(PackageManager.GET_RESOLVED_FILTER.toLong())
}
