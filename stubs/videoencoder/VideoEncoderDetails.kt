package videoencoder

/** Stand-in name for what a video encoder supports: CameraX's VideoEncoderInfo. */
typealias VideoEncoderDetails = androidx.camera.video.internal.encoder.VideoEncoderInfo
