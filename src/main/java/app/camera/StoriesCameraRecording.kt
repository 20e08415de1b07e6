package app.camera

import android.net.Uri
import app.binding.FragmentStoriesCameraBinding
import com.garreno.app.ui.stories.camera.StoriesCameraFragment

// The stories camera screen's views and steps under the names the record-event handler (kind 1)
// uses: while recording, the flash, toggle and preview buttons hide and the capture button grows;
// a recorded video opens in the preview; resetCaptureUi undoes the recording state.

val StoriesCameraFragment.binding get() = cameraBinding

val FragmentStoriesCameraBinding.controlsPanel get() = ibFlash
val FragmentStoriesCameraBinding.switchCameraButton get() = ibCameraToggle
val FragmentStoriesCameraBinding.recordButton get() = captureButton
val FragmentStoriesCameraBinding.galleryButton get() = ibPreview

fun StoriesCameraFragment.onVideoRecorded(isFrontCamera: Boolean, outputUri: Uri) = openMediaPreview(true, outputUri)

fun StoriesCameraFragment.updateRecordingUi() = resetCaptureUi()
