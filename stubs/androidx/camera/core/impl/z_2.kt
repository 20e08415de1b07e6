package androidx.camera.core.impl

/** Stand-in for an obfuscated CameraX camera control no artifact holds under this name; k submits capture configs with a result callback. */
interface z_2 {
    fun k(captureConfigs: List<*>, callback: Any?)
}
