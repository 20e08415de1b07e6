package app.processing

/** Stand-in for the configuration of one camera output: its rotation and whether it is mirrored. */
class OutputConfig(@JvmField val rotationDegrees: Int, @JvmField val mirroring: Boolean)
