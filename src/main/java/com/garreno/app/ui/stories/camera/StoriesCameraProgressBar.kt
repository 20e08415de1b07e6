/*
 * A ProgressBar that reports STOP_RECORDING through listener whenever either setProgress overload
 * receives a value equal to max. The listener is lateinit and checked first, so updates made
 * before the fragment assigns it report nothing.
 */
package com.garreno.app.ui.stories.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class StoriesCameraProgressBar(context: Context, attrs: AttributeSet) :
    ProgressBar(context, attrs) {

  lateinit var listener: (CaptureButton.ActionState) -> Unit

  override fun setProgress(progress: Int) {
    super.setProgress(progress)
    // Fires on every call that lands exactly on max.
    if (progress == max) {
      if (::listener.isInitialized) {
        listener.invoke(CaptureButton.ActionState.STOP_RECORDING)
      }
    }
  }

  override fun setProgress(progress: Int, animate: Boolean) {
    super.setProgress(progress, animate)
    if (progress == max) {
      if (::listener.isInitialized) {
        listener.invoke(CaptureButton.ActionState.STOP_RECORDING)
      }
    }
  }
}
