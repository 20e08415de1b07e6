/*
 * A single Runnable carries an integer kind and two untyped slots, and run() casts target and
 * argument to the types that kind expects before doing one small job. The jobs cover image-capture
 * result delivery, GL surface wiring for single and dual frame processors, lesson and PDF reader
 * screen updates, camera setup for the stories screen, and work-execution callbacks. Capture kinds
 * 4 and 6 post this class again with kinds 9 and 8 onto the picture request's executor. Result
 * handling therefore takes two hops: first the main-thread check and completion mark, then the
 * callback call. If kind and payload types are paired wrongly, run() fails with
 * ClassCastException.
 */
package app.camera.capture

import androidx.camera.core.ImageProxy
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.os.Trace
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.LinearLayout
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.d_2
import androidx.camera.core.impl.W_2
import androidx.camera.core.impl.X_2
import androidx.camera.core.impl.h0_2
import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.utils.executor.b_2
import androidx.camera.video.g_2
import androidx.camera.video.i_2
import androidx.concurrent.futures.j_2
import androidx.work.impl.a_2
import callbacks.OutputCloseHandler
import cameraprovider.LifecycleCameraProvider
import collections.ListFactory
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.lesson.pdf_reader.PdfPageChangeCallback
import com.garreno.app.ui.main.certificates.CertificatesFragment
import com.garreno.app.ui.stories.camera.CaptureButton
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LessonDetailItem
import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import compat.ColorCompat
import databinding.StoriesCameraBinding
import dualcamera.DualFrameProcessor
import dualcamera.DualSurfaceReleaseHandler
import effects.FrameProcessor
import effects.PendingCapture
import effects.ProcessorSurfaceOutput
import effects.SurfaceReleaseHandler
import functions.StateCallback
import futures.PendingFuture
import glutils.GlChecks
import imagecapture.CallbackDispatch
import imagecapture.CaptureCallbackRequest
import imagecapture.CaptureProcessingRequest
import imagecapture.CaptureRequestTracker
import imagecapture.PictureRequest
import imageresult.CaptureOutput
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import lessondetail.LessonDetailTask
import lessondetail.LessonDirections
import lessondetail.LessonLinkDirections
import listeners.IndexListener
import logging.DebugLog
import observation.ObservedState
import pdfreader.PdfPageAdapter
import playback.PlaybackState
import render.PageBitmapCache
import resolution.AspectRatioRule
import resolution.ResolutionChoice
import resolution.ResolutionRule
import screen.ScreenMetrics
import support.MainThreadCheck
import support.QualityChoice
import support.WorkId
import support.WorkScheduler
import tasks.ProcessorTask
import tasks.VideoCaptureBuilder
import tracing.TraceLabels
import util.Checks
import util.ValueConsumer
import videoconfig.VideoCaptureConfig
import videospec.AudioSettings
import videospec.FallbackRule
import videospec.MediaSettings
import videospec.VideoQuality
import videospec.VideoSettings
import videospec.VideoSettingsBuilder
import workcontrol.StopWorkTask
import workexecution.ExecutionCallback
import workexecution.WorkToken

/** Runs one of several deferred tasks, selected by [kind], on [target] with [argument]. */
class DispatchRunnable2(
        @JvmField val kind: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : Runnable {
    /**
     * Each branch casts target and argument without checking them first. The suppression covers
     * the generic casts in kinds 14 and 19, which type erasure keeps from being verified at run
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Whoever builds the runnable must pair the kind with matching objects; for example, kind
        // 7 needs a CaptureRequestTracker as target and a CaptureCallbackRequest as argument.
        when (kind) {
            // Kinds 0 and 1 differ only in what target is cast to, ObservedState or CaptureState;
            // both pass that state to the same method on argument.
            0 -> {
                val state = target as ObservedState
                (argument as X_2).c(state)
            }
            1 -> {
                val state = target as CaptureState
                (argument as X_2).c(state)
            }
            // Forwards the surface request held in argument to the supplier held in target, at the
            // time this runnable runs.
            2 -> (target as SurfaceSupplier).onSurfaceRequested(argument as SurfaceRequestInfo)
            3 -> {
                // Handles an in-memory capture image, after a main-thread check and before any
                // state on the request changes.
                val callbackRequest = (target as CaptureProcessingRequest).callbackRequest
                MainThreadCheck.checkMainThread()
                val aborted = callbackRequest.isAborted
                val image: AutoCloseable = argument as ImageProxy
                // An aborted request never reaches a callback, so the image is closed here;
                // otherwise the image goes to CallbackDispatch without being closed.
                if (aborted) {
                    image.close()
                } else {
                    // The capture-completion future must already be done, meaning the
                    // image-captured step came first; if not, checkState fails with this message
                    // and markComplete is never reached.
                    Checks.checkState(callbackRequest.captureCompletion.future.isDone, "onImageCaptured() must be called before onFinalResult()")
                    callbackRequest.markComplete()
                    val pictureRequest = callbackRequest.pictureRequest
                    // Delivery is posted to the executor supplied with the picture request, so the
                    // user callback runs there rather than on the main thread.
                    pictureRequest.executor.execute(CallbackDispatch(pictureRequest, image, 0))
                }
            }
            // Follows the same checks as kind 3 for a CaptureOutput, but an aborted request simply
            // produces nothing, because there is no image to close.
            4 -> {
                val callbackRequest = (target as CaptureProcessingRequest).callbackRequest
                MainThreadCheck.checkMainThread()
                if (!callbackRequest.isAborted) {
                    Checks.checkState(callbackRequest.captureCompletion.future.isDone, "onImageCaptured() must be called before onFinalResult()")
                    callbackRequest.markComplete()
                    val pictureRequest = callbackRequest.pictureRequest
                    val output = argument as CaptureOutput
                    // Posts this class again with kind 9, so the second hop calls onCaptureSuccess
                    // on the request's executor.
                    pictureRequest.executor.execute(DispatchRunnable2(9, pictureRequest, output))
                }
            }
            // Unlike kinds 3, 4 and 6, this branch neither checks nor marks completion, so a
            // bitmap can be delivered while the request is still open.
            5 -> {
                val callbackRequest = (target as CaptureProcessingRequest).callbackRequest
                MainThreadCheck.checkMainThread()
                if (!callbackRequest.isAborted) {
                    val pictureRequest = callbackRequest.pictureRequest
                    val bitmap = argument as Bitmap
                    pictureRequest.executor.execute(CallbackDispatch(pictureRequest, bitmap, 1))
                }
            }
            6 -> {
                val callbackRequest = (target as CaptureProcessingRequest).callbackRequest
                MainThreadCheck.checkMainThread()
                if (!callbackRequest.isAborted) {
                    // An error is reported only once the capture-completion future is done, which
                    // matches the order kinds 3 and 4 enforce.
                    Checks.checkState(callbackRequest.captureCompletion.future.isDone, "onImageCaptured() must be called before onFinalResult()")
                    callbackRequest.markComplete()
                    val error = argument as ImageCaptureException
                    MainThreadCheck.checkMainThread()
                    val pictureRequest = callbackRequest.pictureRequest
                    // The second hop, kind 8, calls onError on the request's executor.
                    pictureRequest.executor.execute(DispatchRunnable2(8, pictureRequest, error))
                }
            }
            // Drops one callback request from the tracker's collection; removing a request that is
            // not present leaves the collection unchanged.
            7 -> (target as CaptureRequestTracker).requests.remove(argument as CaptureCallbackRequest)
            8 -> {
                // A request without a callback throws IllegalStateException here, so the error is
                // not dropped silently.
                val callback = (target as PictureRequest).callback
                        ?: throw IllegalStateException("One and only one callback is allowed.")
                callback.onError(argument as ImageCaptureException)
            }
            9 -> {
                // The !! assumes a callback was set; a null callback throws NullPointerException
                // here, whereas kind 8 throws IllegalStateException.
                val callback = (target as PictureRequest).callback!!
                val output = argument as CaptureOutput
                callback.onCaptureSuccess(output)
            }
            10 -> {
                val fragment = target as LessonDetailFragment
                val item = argument as LessonDetailItem
                try {
                    // Logging runs only when at least one tree is planted, so with no trees
                    // nothing is logged.
                    if (DebugLog.treeCount() > 0) {
                        DebugLog.log()
                    }
                    val adapter = fragment.contentAdapter
                    // The item is wrapped in a one-element list, and the safe call skips the
                    // update while the fragment has no adapter; any exception in this block is
                    // swallowed.
                    adapter?.c(ListFactory.listOfItems(arrayOf(item)))
                } catch (e: Exception) {
                    // failures while updating the list are ignored
                }
            }
            11 -> {
                // The keyboard is hidden before navigating; navigateSafely receives the controller
                // and directions built from the link string in argument.
                val fragment: BaseFragment = target as LessonDetailFragment
                fragment.hideKeyboard()
                val navController = fragment.navController()
                val link = argument as String
                fragment.navigateSafely(navController, LessonLinkDirections(link))
            }
            // Only when target is null is a LessonDetailTask posted to the content list, so it
            // runs later on that view's message queue rather than right away.
            12 -> if ((target as Int?) == null) {
                val fragment = argument as LessonDetailFragment
                fragment.contentList.post(LessonDetailTask(fragment, 4))
            }
            13 -> {
                // Works the same way as kind 11, except that the directions carry a Lesson instead
                // of a link string.
                val fragment: BaseFragment = target as LessonDetailFragment
                fragment.hideKeyboard()
                val navController = fragment.navController()
                val lesson = argument as Lesson
                fragment.navigateSafely(navController, LessonDirections(lesson))
            }
            // After the call on target, the future in argument is cancelled with
            // mayInterruptIfRunning set to true.
            14 -> {
                (target as j_2<Any?>).b(null)
                (argument as com.google.common.util.concurrent.ListenableFuture<*>).cancel(true)
            }
            15 -> {
                // Opens the PDF at the path in argument and builds the pager. The loading and
                // error views are hidden before the file is touched.
                val path = argument as String
                val fragment = target as PDFReaderFragment
                (fragment.requireBinding().loadingLayout.root as LinearLayout).visibility = View.GONE
                (fragment.requireBinding().errorLayout.root as LinearLayout).visibility = View.GONE
                // Turning off padding and child clipping lets page views draw into the pager's
                // padding area.
                val viewPager = fragment.requireBinding().pager
                viewPager.clipToPadding = false
                viewPager.clipChildren = false
                viewPager.r0 = 3
                viewPager.o.requestLayout()
                // The file is opened read-only and a PdfRenderer is built on it; any failure, such
                // as a missing file or an unreadable PDF, shows the error view and returns before
                // an adapter exists.
                try {
                    fragment.readerState().descriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
                    val state = fragment.readerState()
                    val descriptor = fragment.readerState().descriptor
                    state.renderer = PdfRenderer(descriptor!!)
                } catch (e: Exception) {
                    fragment.showLoadError()
                    return
                }
                val screenWidth = ScreenMetrics.screenWidth(fragment.requireActivity())
                val renderer = fragment.readerState().renderer!!
                // fails early when the fragment is detached
                fragment.requireContext()
                val adapter = PdfPageAdapter()
                adapter.renderer = renderer
                adapter.fragment = fragment
                val config = Bitmap.Config.ARGB_8888
                adapter.bitmapCache = PageBitmapCache(renderer, config, screenWidth)
                fragment.pageAdapter = adapter
                fragment.requireBinding().pager.e(fragment.pageAdapter)
                fragment.requireBinding().pageIndicator.visibility = View.VISIBLE
                val indicatorBinding = fragment.requireBinding()
                val currentRenderer = fragment.readerState().renderer
                // The indicator always starts at page 1; for example, a 12-page file shows "1 /
                // 12".
                val pageText = "1 / " + currentRenderer?.pageCount.toString()
                indicatorBinding.pageIndicator.text = pageText
                val navigationBinding = fragment.requireBinding()
                // the next button stays invisible on the last page
                var nextVisibility = View.INVISIBLE
                if (fragment.pageAdapter != null) {
                    // Worked numbers: if the pager value is 0 and the file has 12 pages, then 1 <
                    // 12 and the button shows; with a single page, 1 < 1 is false and it stays
                    // invisible.
                    val nextPage = fragment.requireBinding().pager.d + 1
                    if (nextPage < fragment.pageAdapter!!.renderer.pageCount) {
                        nextVisibility = View.VISIBLE
                    }
                }
                navigationBinding.nextButton.visibility = nextVisibility
                val callbackBinding = fragment.requireBinding()
                // The page-change callback is handed to the pager last, after the adapter and
                // indicator are already set.
                val pageCallback = PdfPageChangeCallback(fragment)
                callbackBinding.pager.c(pageCallback)
            }
            // Adds the pending capture from argument to the processor's pendingCaptures.
            16 -> (target as FrameProcessor).pendingCaptures.add(argument as PendingCapture)
            17 -> {
                val processor = target as FrameProcessor
                val executor = processor.glExecutor
                val output = argument as ProcessorSurfaceOutput
                // The output is given an OutputCloseHandler bound to this processor and output;
                // the surface it returns is registered with the renderer and stored in
                // outputSurfaces, keyed by that output.
                val surface = output.getSurface(executor, OutputCloseHandler(1, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }
            18 -> {
                val processor = target as FrameProcessor
                // Creates the input surface for a single-stream processor; the renderer must be
                // initialized and this branch must run on its GL thread, because the new
                // SurfaceTexture uses the renderer's texture name.
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                GlChecks.checkInitState(renderer.initialized as AtomicBoolean, true)
                GlChecks.checkGlThread(renderer.glThread as Thread)
                val textureName = renderer.textureName
                val texture = SurfaceTexture(textureName)
                val request = argument as SurfaceRequestInfo
                val resolution = request.resolution
                // The buffer size follows the requested resolution; for example, a 1920x1080
                // request gives a 1920x1080 default buffer.
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                val cancellationTask = ProcessorTask(5, processor, request)
                val executor = processor.glExecutor
                // A ProcessorTask for this request is registered on the GL executor for
                // cancellation, and SurfaceReleaseHandler is handed the texture and surface
                // together with the surface itself.
                request.addCancellationListener(executor, cancellationTask)
                request.provideSurface(surface, executor, SurfaceReleaseHandler(processor, request, texture, surface))
                // Frame-available callbacks go to the processor on the looper of its GL handler.
                texture.setOnFrameAvailableListener(processor, processor.glHandler)
            }
            19 -> {
                val output = target as ProcessorSurfaceOutput
                ((argument as AtomicReference<*>).get() as ValueConsumer<SurfaceOutputEvent>).accept(SurfaceOutputEvent(output))
            }
            20 -> {
                (target as CaptureButton).startRecording = true
                val state = CaptureButton.ActionState.START_RECORDING
                (argument as StateCallback).invoke(state)
            }
            21 -> {
                // Stores the provider taken from the future, then builds the image capture, video
                // capture and preview use cases and binds them to the fragment.
                val provider = (argument as PendingFuture).get() as LifecycleCameraProvider?
                val fragment = target as StoriesCameraFragment
                fragment.cameraProvider = provider
                // Image capture and preview share one resolution choice bounded at 720x1280, which
                // is a 9:16 portrait size.
                val size = Size(720, 1280)
                val aspectRatio = AspectRatioRule.DEFAULT
                val resolutionRule = ResolutionRule()
                resolutionRule.boundSize = size
                resolutionRule.fallbackRule = 1
                val resolutionChoice = ResolutionChoice(aspectRatio, resolutionRule, 0)
                val captureBuilder = UseCaseConfigBuilder(1)
                val resolutionOption = W_2.H
                captureBuilder.mutableConfig.p(resolutionOption, resolutionChoice)
                fragment.imageCapture = captureBuilder.build()
                val encoderFactory = g_2.h0
                val audioSettings = AudioSettings.builder().build()
                val baseVideoSettings = VideoSettings.builder().build()
                val quality = VideoQuality.PREFERRED
                val fallback = FallbackRule(quality, 3)
                // checkArgument rejects any quality not in VALID_QUALITIES before it is wrapped in
                // a QualityChoice.
                Checks.checkArgument(VideoQuality.VALID_QUALITIES.contains(quality), "Invalid quality: $quality")
                val qualityChoice = QualityChoice(Collections.singletonList(quality), fallback)
                val settingsBuilder = VideoSettingsBuilder()
                // Every field is copied from the default video settings, and then the quality
                // selector is replaced, so the selector is the only field that differs from the
                // defaults.
                settingsBuilder.qualitySelector = baseVideoSettings.qualitySelector
                settingsBuilder.encodeFrameRate = baseVideoSettings.encodeFrameRate
                settingsBuilder.bitrate = baseVideoSettings.bitrate
                settingsBuilder.aspectRatio = baseVideoSettings.aspectRatio
                settingsBuilder.qualitySelector = qualityChoice
                val videoSettings = settingsBuilder.build()
                val mediaSettings = MediaSettings(videoSettings, audioSettings, -1)
                val recorder = g_2(mediaSettings, encoderFactory, encoderFactory)
                val defaultVideoConfig = i_2.C
                val videoCaptureBuilder = VideoCaptureBuilder(recorder)
                val videoConfig = VideoCaptureConfig(h0_2.j(videoCaptureBuilder.mutableConfig))
                fragment.videoCapture = i_2(videoConfig)
                val previewOptions = UseCaseConfigBuilder(2).mutableConfig
                previewOptions.p(resolutionOption, resolutionChoice)
                val previewConfig = i0_2(h0_2.j(previewOptions))
                W_2.u(previewConfig)
                val preview = d_2(previewConfig)
                preview.p = d_2.w
                // The surface provider comes from the preview view only while the binding exists;
                // with no binding, null is passed to the preview.
                val previewBinding = fragment.binding as StoriesCameraBinding?
                val surfaceProvider = if (previewBinding != null) {
                    val previewView = previewBinding.previewView
                    MainThreadCheck.checkMainThread()
                    previewView.k0
                } else {
                    null
                }
                preview.C(surfaceProvider)
                fragment.preview = preview
                // A selector that is already set is kept, and one is chosen only when it is null;
                // if neither camera exists, this branch throws before anything is bound.
                if (fragment.cameraSelector == null) {
                    // prefers the front camera and falls back to the back one
                    fragment.cameraSelector = when {
                        fragment.cameraProvider?.hasCamera(LensSelector.DEFAULT_FRONT_CAMERA) == true -> LensSelector.DEFAULT_FRONT_CAMERA
                        fragment.cameraProvider?.hasCamera(LensSelector.DEFAULT_BACK_CAMERA) == true -> LensSelector.DEFAULT_BACK_CAMERA
                        else -> throw IllegalStateException("Back and front camera are unavailable")
                    }
                }
                try {
                    val boundProvider = fragment.cameraProvider
                    if (boundProvider != null) {
                        // Everything is unbound before binding again, inside a trace section; the
                        // finally block closes the section even when unbinding throws.
                        Trace.beginSection(TraceLabels.sectionName("CX:unbindAll"))
                        try {
                            MainThreadCheck.checkMainThread()
                            LifecycleCameraProvider.setOperatingMode(boundProvider, 0)
                            boundProvider.cameraRepository.unbindAll()
                        } finally {
                            Trace.endSection()
                        }
                    }
                    // With recording enabled, preview, image capture and video capture are bound
                    // together; otherwise only the preview is bound. The cast expects
                    // recordingEnabled to hold a Boolean.
                    fragment.camera = if (fragment.recordingEnabled.value as Boolean) {
                        fragment.cameraProvider?.bindToLifecycle(fragment, fragment.cameraSelector!!, fragment.preview, fragment.imageCapture, fragment.videoCapture)
                    } else {
                        fragment.cameraProvider?.bindToLifecycle(fragment, fragment.cameraSelector!!, fragment.preview)
                    }
                } catch (e: Exception) {
                    // Any failure while unbinding or binding shows a long snackbar over the
                    // preview view if the binding still exists; in that case fragment.camera keeps
                    // its earlier value.
                    val errorBinding = fragment.binding as StoriesCameraBinding?
                    if (errorBinding != null) {
                        val anchor: View = errorBinding.previewView
                        val message = fragment.getString(2132017611)
                        val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
                        snackbar.view.setBackgroundColor(ColorCompat.getColor(anchor.context, 2131100827))
                        snackbar.setTextColor(ColorCompat.getColor(anchor.context, 2131100830))
                        snackbar.show()
                    }
                }
                val zoomBinding = fragment.binding as StoriesCameraBinding?
                if (zoomBinding != null) {
                    // The zoom slider is shown even when binding failed.
                    zoomBinding.zoomSlider.visibility = View.VISIBLE
                }
                val switchBinding = fragment.binding as StoriesCameraBinding?
                if (switchBinding != null) {
                    val switchButton = switchBinding.switchCameraButton
                    // switching needs both a back and a front camera
                    switchButton.visibility = if (fragment.cameraProvider?.hasCamera(LensSelector.DEFAULT_BACK_CAMERA) == true &&
                            fragment.cameraProvider?.hasCamera(LensSelector.DEFAULT_FRONT_CAMERA) == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                val camera = fragment.camera
                // The zoom ratio is read through a chain of nullable steps, and a null at any step
                // leaves the slider's ratio untouched.
                var zoomRatio: Float? = null
                if (camera != null) {
                    val cameraInfo = camera.useCaseAdapter.n0
                    if (cameraInfo != null) {
                        val zoomState = cameraInfo.b.o()
                        if (zoomState != null) {
                            val zoomValue = zoomState.d() as ZoomValue?
                            if (zoomValue != null) {
                                zoomRatio = zoomValue.zoomRatio()
                            }
                        }
                    }
                }
                if (zoomRatio != null) {
                    val ratioBinding = fragment.binding as StoriesCameraBinding?
                    if (ratioBinding != null) {
                        ratioBinding.zoomSlider.zoomRatio = zoomRatio
                    }
                }
            }
            22 -> {
                val processor = target as DualFrameProcessor
                // Works like kind 18, but the request's stream flag picks the primary or secondary
                // texture name; no cancellation listener is added here.
                processor.inputSurfaceCount++
                val request = argument as SurfaceRequestInfo
                val renderer = processor.renderer
                GlChecks.checkInitState(renderer.initialized as AtomicBoolean, true)
                GlChecks.checkGlThread(renderer.glThread as Thread)
                val secondary = request.isSecondaryStream
                val textureName = if (secondary) renderer.secondaryTextureName else renderer.primaryTextureName
                val texture = SurfaceTexture(textureName)
                val resolution = request.resolution
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                val releaseHandler = DualSurfaceReleaseHandler(processor, texture, surface)
                request.provideSurface(surface, processor.glExecutor, releaseHandler)
                // Only the primary texture gets a frame listener, so frames on the secondary
                // texture never trigger the processor by themselves; that texture is only stored.
                if (secondary) {
                    processor.secondaryTexture = texture
                } else {
                    processor.primaryTexture = texture
                    texture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
            }
            23 -> {
                val processor = target as DualFrameProcessor
                val executor = processor.glExecutor
                val output = argument as ProcessorSurfaceOutput
                // Works the same way as kind 17 for the dual processor, except that the close
                // handler is built with 2.
                val surface = output.getSurface(executor, OutputCloseHandler(2, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }
            24 -> {
                // The index is read when this runs, not when the runnable was posted.
                val index = (target as PlaybackState).currentIndex()
                (argument as IndexListener).onIndex(index)
            }
            // Cancellation only flows from target to argument: a cancelled target cancels argument
            // with mayInterruptIfRunning set to false, while a target that completed normally
            // leaves argument alone.
            25 -> if ((target as SettableFuture<*>).isCancelled) {
                (argument as ListenableFuture<*>).cancel(false)
            }
            26 -> {
                val processor = target as a_2
                val workId = argument as WorkId
                // Each ExecutionCallback gets onExecuted(workId, false) inside a synchronized
                // block on target's monitor object, and they are called in list order.
                synchronized(processor.k) {
                    for (listener in processor.j as ArrayList<ExecutionCallback>) {
                        listener.onExecuted(workId, false)
                    }
                }
            }
            // Stops the work identified by the token in argument through the scheduler held by the
            // StopWorkTask.
            27 -> ((target as StopWorkTask).scheduler as WorkScheduler).stopWork(argument as WorkToken, 3)
            // Passes the certificate string from argument, with the flag true, to the fragment's
            // view model.
            28 -> (target as CertificatesFragment).certificateViewModel.openCertificate(argument as String, true)
            else -> {
                // Any kind not listed above, including negative values and values above 28, ends
                // up here and expects argument to be a Runnable.
                val task = argument as Runnable
                (target as b_2).execute(task)
            }
        }
    }
}
