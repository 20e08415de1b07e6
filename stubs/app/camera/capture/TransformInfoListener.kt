package app.camera.capture

/** Stand-in for a listener told each new transform of a camera surface. */
fun interface TransformInfoListener {
    fun onTransformInfoChanged(value: TransformInfo)
}
