package androidx.camera.camera2.internal

/** Stand-in for an obfuscated CameraX capture session no artifact holds under this name. */
interface m_2
