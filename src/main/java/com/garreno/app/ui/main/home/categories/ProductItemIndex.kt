/*
 * Reads $items at the given index, throwing IndexOutOfBoundsException if it is out of range, and
 * always returns null.
 */
package com.garreno.app.ui.main.home.categories

import com.garreno.persistence.model.Product
import kotlin.jvm.internal.Lambda

class ProductItemIndex(
    private val `$product`: ProductItemKey,
    private val `$items`: ArrayList<Product>,
) : Lambda<Any?>(1), ((Any?) -> Any?) {
    override fun invoke(p0: Any?): Any? {
        val it = (p0 as Number).toInt()
        `$items`.get(it)
        return null
    }
}
