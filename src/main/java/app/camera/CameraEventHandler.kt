/*
 * Reacts to camera and recording events for several unrelated targets. The constructor fixes a
 * target object and a mode, and each accept call casts its value and the target according to that
 * mode, then acts on the target. Rotation changes are worked out per output and posted to the main
 * thread, and recording events drive the stories camera fragment's controls. MediaStore entries
 * are taken out of pending state, and surface results either release surfaces or complete futures.
 * The target must match the mode, or the cast throws ClassCastException.
 */
package app.camera

import app.camera.capture.CameraSelectors
import androidx.camera.core.SurfaceRequest.Result
import app.camera.capture.TransformInfo
import app.databinding.StoriesCameraBinding
import app.geometry.Rotations
import app.listeners.ValueListener
import app.logging.Logger
import app.processing.OutputConfig
import app.threading.MainThread
import app.video.MediaStoreTarget
import app.video.RecordEvent
import app.video.RecordFinalized
import app.video.RecordStarted
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import android.content.ContentValues
import android.net.Uri
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.window.layout.WindowLayoutInfo as t_2
import java.util.Objects
import kotlinx.coroutines.channels.a_2

public class CameraEventHandler(
        @JvmField val target: Any?,
        @JvmField val mode: Int
) : ValueListener {

        /**
         * Branches only on mode; the value t must be the type that the chosen branch casts it to.
         */
        public override fun accept(t: Any?) {
            when (mode) {
                0 -> {
                    val state = (t as TransformInfo)
                    for (entry in ((target) as Map<*, *>).entries) {
                        // Relative rotation is the transform's rotation minus the output's own
                        // rotation. For example, 90 against an output at 270 gives -180, which a
                        // mirrored output negates to 180 before it is normalized.
                        var rotation = state.rotationDegrees - (entry.key as OutputConfig).rotationDegrees
                        if ((entry.key as OutputConfig).mirroring) rotation = -rotation
                        val normalizedRotation = Rotations.normalizeDegrees(rotation)
                        val output = entry.value as OutputSurface
                        // Each output's update is posted to the main thread instead of being
                        // applied on the calling thread.
                        MainThread.post(RotationUpdater(output, normalizedRotation, -1))
                    }
                }
                1 -> {
                    val state = (t as RecordEvent)
                    val fragment = target as StoriesCameraFragment
                    if (state is RecordStarted) {
                        // The binding is read and null-checked again before each of the four view
                        // changes, so a missing binding skips that change instead of throwing.
                        val controlsBinding = fragment.binding as StoriesCameraBinding?
                        if (controlsBinding != null) {
                            controlsBinding.controlsPanel.visibility = View.GONE
                        }
                        val switchBinding = fragment.binding as StoriesCameraBinding?
                        if (switchBinding != null) {
                            switchBinding.switchCameraButton.visibility = View.GONE
                        }
                        val recordBinding = fragment.binding as StoriesCameraBinding?
                        if (recordBinding != null) {
                            recordBinding.recordButton.setRecording(true)
                        }
                        val galleryBinding = fragment.binding as StoriesCameraBinding?
                        if (galleryBinding != null) {
                            galleryBinding.galleryButton.visibility = View.GONE
                        }
                    } else if (state is RecordFinalized) {
                        // An error code of 0 means success; any other value takes the cleanup
                        // branch.
                        val failed = state.errorCode != 0
                        if (!failed) {
                            val results = state.outputResults
                            Objects.toString(results.outputUri)
                            // Logging happens only when at least one logging tree is planted.
                            if (Logger.treeCount() > 0) {
                                Logger.log()
                            }
                            // The front-camera flag is true only when the fragment's current
                            // selector equals the shared front selector.
                            val isFrontCamera = fragment.cameraSelector == CameraSelectors.front
                            val outputUri = results.outputUri
                            fragment.onVideoRecorded(isFrontCamera, outputUri)
                        } else {
                            // On failure, the active recording, if there is one, is closed and the
                            // reference is cleared.
                            fragment.activeRecording?.close()
                            fragment.activeRecording = null
                        }
                        // Runs after both the success and the failure branch.
                        fragment.updateRecordingUi()
                    }
                }
                2 -> {
                    (target as androidx.camera.video.g_2).I = t as Uri
                }
                3 -> {
                    val state = t as Uri
                    // Uri.EMPTY skips the update; any other URI is treated as a MediaStore row.
                    if (state != Uri.EMPTY) {
                        val values = ContentValues()
                        // Clearing is_pending on the MediaStore row makes the finished file
                        // visible to other apps.
                        values.put("is_pending", 0)
                        ((target) as MediaStoreTarget).outputOptions.contentResolver.update(state, values, null, null)
                    }
                }
                4 -> {
                    val result = t as Result
                    val session = target as androidx.camera.video.k_2
                    androidx.camera.core.Logger.d("VideoEncoderSession", "Surface can be closed: " + result.surface.hashCode())
                    val activeSurface = session.e
                    val surface = result.surface
                    // Identity comparison: only the exact surface held by the session takes the
                    // session path, and any other surface is released here.
                    if (surface === activeSurface) {
                        session.e = null
                        session.m.b(session.d)
                        session.a()
                    } else {
                        surface.release()
                    }
                }
                5 -> {
                    (target as a_2).i((t as t_2))
                }
                6 -> {
                    androidx.camera.core.Logger.d("SurfaceViewImpl", "Safe to release surface.")
                    val callback = (target as DispatchingCallback?)
                    // A null callback makes this branch do nothing beyond the log line.
                    callback?.cancelAndClear()
                }
                else -> {
                    // Any mode not listed above completes the target completer with the surface
                    // result, which resolves the future it belongs to.
                    @Suppress("UNCHECKED_CAST")
                    (target as CallbackToFutureAdapter.Completer<Result>).set((t as Result))
                }
            }
        }
}
