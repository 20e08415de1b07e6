// Stand-in: kotlin-reflect's storage manager without locks, under the name the type builders read it by.
package storage

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

object FavoriteStateListener {
    val NO_LOCKS: StorageManager get() = LockBasedStorageManager.NO_LOCKS
}
