/*
 * Hosts the stories camera screen and wires the toggle, flash, preview and capture-button controls
 * in onViewCreated. startCamera binds preview, video and image capture use cases for the current
 * cameraSelector to the fragment's lifecycle. Those use-case fields are filled asynchronously, so
 * capture calls made before the provider future completes return without doing anything.
 * toggleVideoRecording and takePhoto write to MediaStore and, on success, call openMediaPreview
 * with the saved URI. activeRecording is the only marker of an in-progress recording, and
 * resetCaptureUi restores the controls when recording ends.
 */
package com.garreno.app.ui.stories.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.FragmentStoriesCameraBinding
import com.garreno.app.base.BaseFragment
import com.google.android.material.transition.MaterialSharedAxis
import java.util.concurrent.Executor
import org.koin.androidx.viewmodel.ext.android.viewModel
import stories.CaptureTouchListener
import stories.OpenCapturePreviewAction
import stories.PreviewTouchListener
import stories.StoriesCameraViewModel

/**
 * Camera screen for stories: captures photos and records videos, then opens the captured media
 * in a preview together with the selected tag.
 */
class StoriesCameraFragment : BaseFragment() {

  /**
   * Null whenever viewBinding is null; callers go through safe calls.
   */
  val cameraBinding get() = viewBinding as FragmentStoriesCameraBinding?

  private val viewModel: StoriesCameraViewModel by viewModel()

  var cameraProvider: ProcessCameraProvider? = null
  var imageCapture: ImageCapture? = null
  var videoCapture: VideoCapture<Recorder>? = null
  var cameraSelector: CameraSelector? = null
  var preview: Preview? = null
  var activeRecording: Recording? = null
  var camera: Camera? = null

  val handler = Handler(Looper.getMainLooper())

  /**
   * Lazy because requireContext cannot be called while the fragment is being constructed.
   */
  val mainExecutor: Executor by lazy { ContextCompat.getMainExecutor(requireContext()) }

  /**
   * Registered in a field initializer because the Activity Result API requires registration before
   * the fragment starts; the result callback ignores the outcome.
   */
  val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Bundle.getInt returns 0 when the key is absent, so this is null only when there are no
    // arguments at all.
    viewModel.selectedTagId = arguments?.getInt("selected_tag_id_param")

    enterTransition =
        MaterialSharedAxis(MaterialSharedAxis.Z, true).apply { duration = 600L }

    returnTransition =
        MaterialSharedAxis(MaterialSharedAxis.Z, false).apply { duration = 600L }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    viewBinding = FragmentStoriesCameraBinding.inflate(inflater, container, false)
    return viewBinding?.root
  }

  override fun onStop() {
    // Drops every callback and message queued on handler, so none of them runs after the fragment
    // stops.
    handler.removeCallbacksAndMessages(null)
    super.onStop()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
    super.onViewCreated(v, savedInstanceState)
    setStoriesUiVisibility()
    startCamera()
    // Any selector other than the front camera, including null before the first bind, flips to
    // front; startCamera then rebinds every use case with the new selector.
    cameraBinding?.ibCameraToggle?.setOnClickListener {
      cameraSelector =
          if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
            CameraSelector.DEFAULT_BACK_CAMERA
          } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
          }
      startCamera()
    }
    cameraBinding?.ibPreview?.setOnClickListener {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    cameraBinding?.previewView?.setOnTouchListener(PreviewTouchListener(this))

    cameraBinding?.captureButton?.let { captureButton ->
      val callback: (CaptureButton.ActionState) -> Unit = { action ->
        when (action) {
          CaptureButton.ActionState.START_RECORDING -> {
            // If a recording is already active, this call stops it instead of starting a new one.
            toggleVideoRecording()
          }
          CaptureButton.ActionState.STOP_RECORDING -> {
            // Acts only while a recording exists, so a second STOP_RECORDING from the touch
            // listener and the progress bar does nothing.
            if (activeRecording != null) {
              resetCaptureUi()
              // Closing triggers the Finalize event, which opens the preview on success;
              // activeRecording is already null by then, so the error branch does not reset the UI
              // twice.
              activeRecording?.close()
              activeRecording = null
            }
          }
          CaptureButton.ActionState.TAKE_PICTURE -> {
            takePhoto()
          }
        }
      }
      val buttonBinding = captureButton.binding!!
      // The same callback goes to the touch listener and to the progress bar, so a full bar stops
      // recording through the same path as a user action.
      buttonBinding.ibCapture.setOnTouchListener(CaptureTouchListener(captureButton, callback))
      buttonBinding.pbCapture.listener = callback
    }
    cameraBinding?.apply {
      // Hides the side controls when recording starts; resetCaptureUi makes them visible again.
      captureButton.actionListener = { action ->
        if (action == CaptureButton.ActionState.START_RECORDING) {
          ibPreview.visibility = View.INVISIBLE
          ibFlash.visibility = View.INVISIBLE
          ibCameraToggle.visibility = View.INVISIBLE
        }
      }
      ibFlash.setOnClickListener {
        imageCapture?.let {
          // Any mode other than FLASH_MODE_ON becomes ON, and ON becomes OFF; nothing happens
          // before imageCapture is bound.
          it.flashMode =
              if (it.flashMode == ImageCapture.FLASH_MODE_ON) {
                ImageCapture.FLASH_MODE_OFF
              } else {
                ImageCapture.FLASH_MODE_ON
              }
        }
      }
    }
  }

  @SuppressLint("NewApi")
  fun toggleVideoRecording() {
    // Returns silently until startCamera has built the video use case.
    val videoCapture = videoCapture ?: return
    val relativePath = Environment.DIRECTORY_MOVIES

    val recording = activeRecording
    // An existing recording means this call is a stop: it closes the recording, restores the UI
    // and clears the marker.
    if (recording != null) {
      // Stop the current recording session.
      recording.close()
      resetCaptureUi()
      activeRecording = null
      return
    }

    // The display name is "video_" followed by the current epoch milliseconds.
    val name = "video_${System.currentTimeMillis()}"
    val contentValues = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, name)
      put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
      // RELATIVE_PATH is only set on API 29 and above; older versions use the collection's default
      // location.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
      }
    }

    val contentResolver = (requireContext()).contentResolver
    // Create MediaStoreOutputOptions for our recorder: resolver, and external content uri
    val mediaStoreOutputOptions =
        MediaStoreOutputOptions
            .Builder(contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            .setContentValues(contentValues)
            .build()

    val pendingRecording =
        videoCapture.output.prepareRecording(requireContext(), mediaStoreOutputOptions)
    // Audio is added only when RECORD_AUDIO is granted; otherwise the video is recorded without
    // sound.
    if (PermissionChecker.checkSelfPermission(
        requireContext(), Manifest.permission.RECORD_AUDIO) ==
        PermissionChecker.PERMISSION_GRANTED) {
      pendingRecording.withAudioEnabled()
    }
    // Events arrive on the main thread, and only Finalize is handled. After an error the UI is
    // reset only if the recording is still marked active, so a stop that already reset the UI is
    // not repeated.
    activeRecording =
        pendingRecording.start(ContextCompat.getMainExecutor(requireContext())) { event ->
          if (event is VideoRecordEvent.Finalize) {
            if (!event.hasError()) {
              openMediaPreview(true, event.outputResults.outputUri)
            } else if (activeRecording != null) {
              activeRecording = null
              resetCaptureUi()
            }
          }
        }
  }

  fun startCamera() {
    val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

    // The listener runs on the main executor, so binding and the field writes happen on the main
    // thread.
    cameraProviderFuture.addListener(
        {
          val cameraProvider = cameraProviderFuture.get()
          this.cameraProvider = cameraProvider

          // Create a preview use case
          val preview =
              Preview.Builder().build().apply {
                // With no binding, the surface provider passed is null.
                setSurfaceProvider(cameraBinding?.previewView?.surfaceProvider)
              }
          this.preview = preview

          // Fresh use cases are built on every call and replace the fields, so a flash mode set on
          // the previous ImageCapture does not carry over.
          val recorder = Recorder.Builder().build()
          val videoCapture = VideoCapture.withOutput(recorder)
          this.videoCapture = videoCapture

          val imageCapture = ImageCapture.Builder().build()
          this.imageCapture = imageCapture

          // Defaults to the back camera on the first start and stores the choice so the toggle and
          // photo mirroring can read it.
          val selector = cameraSelector ?: CameraSelector.DEFAULT_BACK_CAMERA
          cameraSelector = selector

          // Removes the previous set of use cases so only the new set stays bound to the chosen
          // camera.
          cameraProvider.unbindAll()
          camera =
              cameraProvider.bindToLifecycle(
                  this@StoriesCameraFragment,
                  selector,
                  preview,
                  videoCapture,
                  imageCapture,
              )
        },
        ContextCompat.getMainExecutor(requireContext()))
  }

  fun takePhoto() {
    // Get a stable reference of the modifiable image capture use case
    val imageCapture = imageCapture ?: return
    val relativePath = Environment.DIRECTORY_PICTURES

    // Create time stamped name and MediaStore entry.
    val name = "camera_${System.currentTimeMillis()}"
    val contentValues = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, name)
      put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
      }
    }

    // Mirror the saved image when the front camera is used.
    val metadata = ImageCapture.Metadata().apply {
      // Compares against the front selector, so the saved image is mirrored only when the front
      // camera is active.
      isReversedHorizontal = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
    }

    val options =
        ImageCapture.OutputFileOptions
            .Builder(
                (requireContext()).contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues,
            )
            .setMetadata(metadata)
            .build()

    // Runs the callback on the main thread; PhotoCaptureCallback handles both the error and the
    // saved URI.
    imageCapture.takePicture(
        options,
        ContextCompat.getMainExecutor(requireContext()),
        PhotoCaptureCallback(this),
    )
  }

  fun openMediaPreview(isVideo: Boolean, savedUri: Uri) {
    val navController = navController()
    val uriString = savedUri.toString()
    // Passes -1 when no tag id was set.
    val tagId = viewModel.selectedTagId ?: -1
    navigateIfResumed(navController, OpenCapturePreviewAction(uriString, tagId, isVideo))
  }

  /**
   * Called on every stop path to return the button to idle and show the side controls again.
   */
  fun resetCaptureUi() {
    cameraBinding?.captureButton?.setRecording(false)
    cameraBinding?.ibPreview?.visibility = View.VISIBLE
    cameraBinding?.ibFlash?.visibility = View.VISIBLE
    cameraBinding?.ibCameraToggle?.visibility = View.VISIBLE
  }
}
