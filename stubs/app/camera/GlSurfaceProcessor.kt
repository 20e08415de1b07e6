package app.camera

/** Stand-in for the default camera surface processor that runs work on its GL thread, or the fallback when it is released. */
interface GlSurfaceProcessor {
    fun runOnGlThread(task: Runnable, onReleased: Runnable)
}
