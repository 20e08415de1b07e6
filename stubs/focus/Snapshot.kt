package focus

import androidx.collection.MutableScatterMap
/** Stand-in for the lookup of the focus transaction manager that holds a focus node's pending states. */
object Snapshot {
    class TransactionManager {
        @JvmField
        val states = MutableScatterMap<Any?, Any?>()
    }

    private val managers = java.util.WeakHashMap<Any, TransactionManager>()

    @JvmStatic
    fun transactionManager(node: Any): TransactionManager = synchronized(managers) { managers.getOrPut(node) { TransactionManager() } }
}
