package com.garreno.app.ui.main.home.categories

import dc.k_2
import kotlin.jvm.internal.Lambda

/**
 * Returns null whatever the argument, for every lesson item.
 */
object LessonItemKey : Lambda<Any?>(1), k_2 {
    override fun invoke(p0: Any?): Any? {
        return null
    }
}
