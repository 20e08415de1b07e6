package app.video

import androidx.camera.video.MediaStoreOutputOptions

/** Stand-in for a recording's MediaStore output: CameraX's MediaStoreOutputOptions. */
class MediaStoreTarget(@JvmField val outputOptions: MediaStoreOutputOptions)
