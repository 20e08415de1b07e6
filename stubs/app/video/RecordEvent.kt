package app.video

import androidx.camera.video.OutputResults

/** Stand-in for a video recording event, as CameraX's VideoRecordEvent reports them. */
open class RecordEvent

/** Recording started. */
class RecordStarted : RecordEvent()

/** Recording finished: its error code (0 is none) and where the video went. */
class RecordFinalized(@JvmField val errorCode: Int, @JvmField val outputResults: OutputResults) : RecordEvent()
