package app.camera.capture

/** Stand-in for the shared mapper instances of the capture pipeline: the default one maps any result list to null. */
object CaptureMappers {
    @JvmField
    val defaultMapper = ResultMapper(0)
}
