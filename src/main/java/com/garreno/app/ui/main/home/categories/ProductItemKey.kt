/*
 * Returns null for every argument it is given.
 */
package com.garreno.app.ui.main.home.categories

import kotlin.jvm.internal.Lambda

object ProductItemKey : Lambda<Any?>(1), ((Any?) -> Any?) {
    override fun invoke(p0: Any?): Any? {
        return null
    }
}
