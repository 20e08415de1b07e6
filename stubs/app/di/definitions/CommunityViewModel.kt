// Stand-in for kotlinx.coroutines' private per-thread state of thread context elements: the context
// they are updated for and, in order, each element with the value stored beside it.
package app.di.definitions

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class CommunityViewModel(@JvmField val position: CoroutineContext, count: Int) {
    @JvmField var size = 0
    @JvmField val markers = arrayOfNulls<Any?>(count)
    @JvmField val inputs = arrayOfNulls<ThreadContextElement<*>>(count)
}
