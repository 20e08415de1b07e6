package app.camera.effects

/** Stand-in for a camera effect processor that runs work on its GL thread, or the fallback when it is released. */
interface EffectProcessor {
    fun runOnGlThread(task: Runnable, onReleased: Runnable)
}
