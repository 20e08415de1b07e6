// Stand-in: kotlin-reflect's SmartList (a list that keeps one item without an array), under the name its callers use.
package sets

typealias TagAdapter = kotlin.reflect.jvm.internal.impl.utils.SmartList<Any?>
