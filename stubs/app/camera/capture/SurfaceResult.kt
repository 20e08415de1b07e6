package app.camera.capture

/** Stand-in name for the result of a camera surface request: CameraX's SurfaceRequest.Result. */
typealias SurfaceResult = androidx.camera.core.SurfaceRequest.Result
