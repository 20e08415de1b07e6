package app.camera.capture

/** Stand-in name for a captured camera image: CameraX's ImageProxy. */
typealias CapturedImage = androidx.camera.core.ImageProxy
