package v

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface
import java.util.concurrent.Executor

/** Stand-in for an obfuscated capture callback that runs each callback of the wrapped listener on an executor. */
class g_2(
    private val executor: Executor?,
    private val listener: CameraCaptureSession.CaptureCallback?,
) : CameraCaptureSession.CaptureCallback() {
    private fun run(block: CameraCaptureSession.CaptureCallback.() -> Unit) {
        val target = listener ?: return
        if (executor == null) target.block() else executor.execute { target.block() }
    }

    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) =
        run { onCaptureStarted(session, request, timestamp, frameNumber) }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) =
        run { onCaptureProgressed(session, request, partialResult) }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) =
        run { onCaptureCompleted(session, request, result) }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) =
        run { onCaptureFailed(session, request, failure) }

    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) =
        run { onCaptureSequenceCompleted(session, sequenceId, frameNumber) }

    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) =
        run { onCaptureSequenceAborted(session, sequenceId) }

    override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) =
        run { onCaptureBufferLost(session, request, target, frameNumber) }
}
