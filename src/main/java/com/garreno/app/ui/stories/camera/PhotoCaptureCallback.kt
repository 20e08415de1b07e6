/*
 * Receives the result of a takePicture call made by StoriesCameraFragment. On failure it shows a
 * long Snackbar in error colours anchored to the preview, but only while the fragment's camera
 * binding exists. On success it launches on the fragment's lifecycleScope and opens the saved
 * image with isVideo false.
 */
package com.garreno.app.ui.stories.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garreno.app.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class PhotoCaptureCallback(private val fragment: StoriesCameraFragment) :
    ImageCapture.OnImageSavedCallback {

  override fun onError(exception: ImageCaptureException) {
    fragment.cameraBinding?.let {
      val anchor = it.previewView
      val snackbarText = fragment.getString(R.string.an_error_occurred)

      Snackbar.make(anchor, snackbarText, Snackbar.LENGTH_LONG).run {
        view.setBackgroundColor(ContextCompat.getColor(anchor.context, R.color.colorError))
        setTextColor(ContextCompat.getColor(anchor.context, R.color.colorOnError))
        show()
      }
    }
  }

  override fun onImageSaved(output: ImageCapture.OutputFileResults) {
    fragment.lifecycleScope.launch {
      // A null savedUri means no preview is opened.
      output.savedUri?.let {
        fragment.openMediaPreview(false, it)
      }
    }
  }
}
