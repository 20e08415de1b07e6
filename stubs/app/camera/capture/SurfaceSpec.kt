package app.camera.capture

import android.util.Size

/** Stand-in for the specification of a camera output surface: its resolution. */
class SurfaceSpec(val resolution: Size)
