package camerapipeline

/** Stand-in for the post-capture step of a still capture; stage names it. */
object PostCaptureTask {
    @JvmField
    val stage = "post-capture"
}
