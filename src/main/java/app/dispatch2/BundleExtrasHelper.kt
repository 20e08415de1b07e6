package app.dispatch2

import android.content.pm.PackageManager

object BundleExtrasHelper {
    /** No flags: the API 33 form of the flags 0 used below API 33. */
    fun defaultResolveFlags(): PackageManager.ResolveInfoFlags = PackageManager.ResolveInfoFlags.of(0L)

    /** Results that carry their matching intent filter (API 33 flags). */
    fun resolvedFilterFlags(): PackageManager.ResolveInfoFlags =
        PackageManager.ResolveInfoFlags.of(PackageManager.GET_RESOLVED_FILTER.toLong())

    /** The question a quiz page is given (API 33 read). */
    fun getQuestion(arguments: android.os.Bundle): com.garreno.persistence.model.Question? =
        arguments.getParcelable("question", com.garreno.persistence.model.Question::class.java)
}
