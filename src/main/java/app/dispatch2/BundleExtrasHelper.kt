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

    /** The lesson a quiz's intro page is given (API 33 read). */
    fun getLesson(arguments: android.os.Bundle): com.garreno.persistence.model.Lesson? =
        arguments.getParcelable("lesson", com.garreno.persistence.model.Lesson::class.java)

    /** The lesson a quiz's result page is given, which it keeps under "question" (API 33 read). */
    fun getParcelable(arguments: android.os.Bundle): com.garreno.persistence.model.Lesson? =
        arguments.getParcelable("question", com.garreno.persistence.model.Lesson::class.java)
}
