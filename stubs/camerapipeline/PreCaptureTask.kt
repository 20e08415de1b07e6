package camerapipeline

/** Stand-in for the pre-capture step of a still capture; stage names it. */
object PreCaptureTask {
    @JvmField
    val stage = "pre-capture"
}
