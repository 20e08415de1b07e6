// Stand-in for an obfuscated smithy-kotlin middleware phase: b registers a middleware at an order.
package L6

import aws.smithy.kotlin.runtime.io.middleware.Phase

class e_2 {
    val registered = ArrayList<Pair<Any, Phase.Order>>()

    fun b(middleware: Any, order: Phase.Order) {
        if (order == Phase.Order.Before) registered.add(0, Pair(middleware, order)) else registered.add(Pair(middleware, order))
    }
}
