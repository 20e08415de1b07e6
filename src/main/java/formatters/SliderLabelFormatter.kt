package formatters

import app.media.util.MediaUtils
import com.google.android.material.slider.LabelFormatter

/** A slider label: the position (ms) as a time. */
class SliderLabelFormatter(val kind: Int) : LabelFormatter {
    override fun getFormattedValue(value: Float): String = MediaUtils.formatDuration(value.toLong())
}
