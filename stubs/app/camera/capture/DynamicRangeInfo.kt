package app.camera.capture

import androidx.camera.core.DynamicRange

/** Stand-in for the dynamic range a GL renderer is set up for: holds CameraX's DynamicRange. */
class DynamicRangeInfo(val range: DynamicRange)
