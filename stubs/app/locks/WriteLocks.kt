// Stand-ins for the disk cache's per-key write locks (Glide's DiskCacheWriteLocker): a lock with
// its count of interested threads, and a pool of unused locks.
package app.locks

import java.util.ArrayDeque
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class WriteLock {
    val lock: Lock = ReentrantLock()
    var interestedThreads = 0
}

class WriteLockPool(val kind: Int) {
    val pool = ArrayDeque<WriteLock>()
}
