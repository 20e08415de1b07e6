package app.camera.capture

/** Stand-in name for a camera dynamic range (encoding and bit depth): CameraX's DynamicRange. */
typealias DynamicRangeSpec = androidx.camera.core.DynamicRange
