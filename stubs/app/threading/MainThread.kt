package app.threading

import androidx.camera.core.impl.utils.executor.CameraXExecutors

/** Stand-in for posting to the main thread; hands on to CameraX's main thread executor. */
object MainThread {
    @JvmStatic
    fun post(task: Runnable) = CameraXExecutors.mainThreadExecutor().execute(task)
}
