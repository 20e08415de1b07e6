package audio

import app.dispatch3.BundleHolder
import app.dispatch3.ExecutorHolder

/** Stand-in for a pending notification bitmap load: its holder, task id and extras. */
class LoadTaskHolder(@JvmField val holder: ExecutorHolder, @JvmField val taskId: Int, @JvmField val bundle: BundleHolder)
