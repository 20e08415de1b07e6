package com.garreno.app.ui.stories.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** The story camera's zoom bar: shows the camera's zoom ratio, a tenth of a step each (1x to 10x). */
class ZoomSlider(context: Context, attrs: AttributeSet) : SeekBar(context, attrs) {

  init {
    max = 100
  }

  var zoomRatio: Float = 1f
    set(value) {
      field = value
      progress = (value * 10).toInt()
    }
}
