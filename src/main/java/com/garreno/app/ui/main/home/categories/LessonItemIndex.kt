/*
 * Reads $items at the given index, throwing IndexOutOfBoundsException if it is out of range, and
 * always returns null.
 */
package com.garreno.app.ui.main.home.categories

import com.garreno.persistence.model.Lesson
import kotlin.jvm.internal.Lambda

class LessonItemIndex(
    private val `$lesson`: LessonItemKey,
    private val `$items`: ArrayList<Lesson>,
) : Lambda<Any?>(1), ((Any?) -> Any?) {
    override fun invoke(p0: Any?): Any? {
        val it = (p0 as Number).toInt()
        `$items`.get(it)
        return null
    }
}
