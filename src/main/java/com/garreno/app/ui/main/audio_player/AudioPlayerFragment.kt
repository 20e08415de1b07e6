/*
 * Shows a lesson's audio in a player screen and drives playback through a Media3 MediaController
 * connected to MediaService. onCreate reads the Lesson and DownloadItem from the arguments, and
 * onCreateView builds the binding. onStart connects the controller asynchronously, and
 * onViewCreated wires the controls and starts collecting playback state and download updates. The
 * controller callback and the download observer both hand the same lazily built FileMediaItem to
 * one shared MediaServiceHandler. Every view access goes through the nullable binding, so calls
 * that arrive after onDestroyView change nothing.
 */
package com.garreno.app.ui.main.audio_player

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.viewbinding.ViewBindings
import bindings.AudioPlayerBinding
import collectors.PlaybackStateCollector
import com.garreno.app.BuildConfig
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.MediaInterface
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaService
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.app.ui.lesson.lesson_detail.media.service.handleDownloadItemAsPlaybackMediaItem
import com.garreno.app.ui.lesson.lesson_detail.media.service.handlePlaybackCommand
import com.garreno.persistence.download.getDownloadByLessonIDAsLiveData
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.FileMediaItem
import com.garreno.persistence.model.Lesson
import com.google.android.material.slider.Slider
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import formatters.SliderLabelFormatter
import images.ImageLoader
import kotlinx.coroutines.launch
import app.media.util.MediaUtils
import playercontrols.PlayerClickListener
import playercontrols.SeekBarListener
import playercontrols.SliderChangeListener
import playercontrols.SliderTouchListener
import kotlin.LazyThreadSafetyMode

class AudioPlayerFragment() : Fragment() {

    /**
     * Read from the arguments in onCreate. It stays null when that argument is absent, which gives
     * mediaItem id 0 and an empty fileUrl.
     */
    var lesson: Lesson? = null
    /**
     * Its uri and lastPosition become the fileUri and the saved restore point of mediaItem.
     */
    var downloadItem: DownloadItem? = null
    var isPlaybackPending: Boolean = false
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    var binding: AudioPlayerBinding? = null
    /**
     * Set in onAttach only when the parent fragment implements MediaInterface, and cleared in
     * onDetach.
     */
    var mediaInterface: MediaInterface? = null

    /**
     * Null until controllerFuture completes, and reset in onDetach when the future is released.
     */
    var mediaController: MediaController? = null
    /**
     * Created in onStart. The null check there stops a later onStart from building a second
     * controller until onDetach resets this field.
     */
    var controllerFuture: ListenableFuture<MediaController>? = null

    /**
     * Makes sure updateProgress applies the saved position at most once for each fragment
     * instance.
     */
    var hasRestoredPosition = false

    /**
     * One handler per fragment, created on first use. It is shared by the controller callback, the
     * play button, the state collector and the download observer.
     */
    val mediaServiceState: Lazy<MediaServiceHandler> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val mediaServiceHandler = MediaServiceHandler()
        mediaServiceHandler
    }

    /**
     * Last known speed, shown by updateSpeedLabel as for example 1.5x. updateProgress overwrites
     * it from the controller's playback parameters.
     */
    var playbackSpeed: Float = 1.0f

    /**
     * Built on first access from the lesson and downloadItem set at that moment, so later changes
     * to those fields do not reach it.
     */
    val mediaItem: Lazy<FileMediaItem> = lazy {
        FileMediaItem(
            id = lesson?.id ?: 0,
            userId = 1,
            callbackId = "id",
            appName = BuildConfig.BASE_API_URL,
            fileUrl = lesson?.file ?: "",
            mediaDescription = lesson?.thumb,
            mediaTitle = lesson?.name,
            mediaResId = null,
            fileUri = downloadItem?.uri,
            isPlaying = false,
            lastTimeInMilliseconds = downloadItem?.lastPosition,
            mediaUrl = lesson?.file,
            thumbUrl = lesson?.thumb
        )
    }

    /**
     * duration is compared with lastTimeInMilliseconds and is passed on to seekTo, so it is in
     * milliseconds.
     */
    fun updateProgress(duration: Long, isRestoreMode: Boolean) {
        // Update seekbar and UI labels
        if (binding?.loadingLayout?.isVisible == false) {
            binding?.progressBar?.isVisible = true
        }
        // The SeekBar maximum must be an Int, so the duration is narrowed here, while the Slider
        // keeps it as a Float.
        binding?.progressSeekBar?.max = duration.toInt()
        binding?.positionSlider?.valueTo = duration.toFloat()
        binding?.currentTimeText?.text = MediaUtils.formatDuration(duration)
        // Shows the stored speed first. The controller block below replaces it once a controller
        // is connected.
        updateSpeedLabel()

        // Handle position restore if needed
        if (!hasRestoredPosition && !isRestoreMode) {
            // The flag is set before the seek check, so a call that skips the seek still uses up
            // the single restore.
            hasRestoredPosition = true

            mediaItem.value.lastTimeInMilliseconds?.let { lastPosition ->
                val diffMs = duration - lastPosition
                // A seek happens only when a saved position exists and more than 15000 ms remain.
                // With duration 600000 and lastPosition 590000 the difference is 10000, so no seek
                // happens. With lastPosition 300000, playback resumes at 300000.
                if (lastPosition > 0 && diffMs > 15000L) {
                    // Media item index 0 targets the first item in the controller's playlist.
                    mediaController?.seekTo(0, lastPosition)
                }
            }
        }

        mediaController?.playbackParameters?.let { params ->
            val speed = params.speed
            binding?.speedText?.text = "${speed}x"
            binding?.speedContainer?.isVisible = true
            playbackSpeed = speed
        }
    }

    fun updateSpeedLabel() {
        binding?.speedText?.text = "${playbackSpeed}x"
        binding?.speedContainer?.visibility = View.VISIBLE
    }

    /**
     * Shows either the progress bar or the loading layout: true shows only the loading layout.
     */
    fun setLoadingState(isLoading: Boolean) {
        binding?.progressBar?.isVisible = !isLoading
        binding?.loadingLayout?.isVisible = isLoading
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent that does not implement MediaInterface leaves the field null.
        if (parentFragment is MediaInterface) {
            mediaInterface = parentFragment as MediaInterface
        }
    }

    override fun onDetach() {
        super.onDetach()
        mediaInterface = null
        // Releasing the future releases the controller if it has connected, or cancels the pending
        // connection. The fields are reset so the next onStart builds a new controller.
        controllerFuture?.let {
            MediaController.releaseFuture(it)
            mediaController = null
        }
        controllerFuture = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both values are keyed by their class name. API 33 added the typed getParcelable, and on
        // older levels the safe cast gives null when the type does not match.
        arguments?.let {
            lesson = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(Lesson::class.java.name, Lesson::class.java)
            } else {
                it.getParcelable<Parcelable>(Lesson::class.java.name) as? Lesson
            }
            downloadItem = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(DownloadItem::class.java.name, DownloadItem::class.java)
            } else {
                it.getParcelable<Parcelable>(DownloadItem::class.java.name) as? DownloadItem
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is cast to ConstraintLayout below, so the layout's top view must be one.
        val view = inflater.inflate(2131558434, container, false)
        // Every required child is looked up in order; the first missing one is reported by its id.
        var missingId = 2131362010
        val newBinding = run {
            val thumbnail = ViewBindings.findChildViewById<ImageView>(view, 2131362010) ?: return@run null
            missingId = 2131362012
            // This lookup, the Guideline lookup and the second ProgressBar lookup only check that
            // the view exists. Their results are not stored in the binding.
            ViewBindings.findChildViewById<ImageView>(view, 2131362012) ?: return@run null
            missingId = 2131362044
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131362044) ?: return@run null
            missingId = 2131362432
            ViewBindings.findChildViewById<Guideline>(view, 2131362432) ?: return@run null
            missingId = 2131362567
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362567) ?: return@run null
            missingId = 2131362852
            val loadingLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362852) ?: return@run null
            missingId = 2131363036
            val elapsedTimeText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363036) ?: return@run null
            missingId = 2131363037
            ViewBindings.findChildViewById<ProgressBar>(view, 2131363037) ?: return@run null
            missingId = 2131363038
            val progressSeekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, 2131363038) ?: return@run null
            missingId = 2131363039
            val positionSlider = ViewBindings.findChildViewById<Slider>(view, 2131363039) ?: return@run null
            missingId = 2131363040
            val skipButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363040) ?: return@run null
            missingId = 2131363041
            val previousButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363041) ?: return@run null
            missingId = 2131363042
            val playButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363042) ?: return@run null
            missingId = 2131363043
            val currentTimeText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363043) ?: return@run null
            missingId = 2131363047
            val speedContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131363047) ?: return@run null
            missingId = 2131363048
            val speedText = ViewBindings.findChildViewById<TextView>(view, 2131363048) ?: return@run null

            val result = AudioPlayerBinding()
            result.root = view as ConstraintLayout
            result.thumbnail = thumbnail
            result.closeButton = closeButton
            result.progressBar = progressBar
            result.loadingLayout = loadingLayout
            result.elapsedTimeText = elapsedTimeText
            result.progressSeekBar = progressSeekBar
            result.positionSlider = positionSlider
            result.skipButton = skipButton
            result.previousButton = previousButton
            result.playButton = playButton
            result.currentTimeText = currentTimeText
            result.speedContainer = speedContainer
            result.speedText = speedText
            result
        }
        if (newBinding != null) {
            binding = newBinding
            return newBinding.root
        }
        // getResourceName turns the integer id into its readable package:type/name form for the
        // message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        // After this, updateProgress, updateSpeedLabel and setLoadingState do nothing while the
        // fragment outlives its view.
        binding = null
        super.onDestroyView()

    }

    override fun onStart() {
        super.onStart()
        if (controllerFuture == null) {

            controllerFuture = MediaController.Builder(
                requireContext(),
                SessionToken(
                    requireContext(),
                    ComponentName(requireContext(), MediaService::class.java)
                )
            ).buildAsync()

            // directExecutor runs the callback on whichever thread completes the future.
            controllerFuture?.addListener(
                {
                    // get() does not wait, because the listener runs only after completion. It
                    // throws if the connection failed.
                    mediaController = controllerFuture?.get()
                    // The lesson's audio goes to the controller as soon as it is connected.
                    (mediaServiceState.value as MediaServiceHandler).handleDownloadItemAsPlaybackMediaItem(
                        item = null,
                        downloadItemBackUp = downloadItem,
                        playbackMediaItemBackUp = mediaItem.value,
                        mediaController = mediaController
                    )
                },
                MoreExecutors.directExecutor()
            )
        }
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)

        // Each listener receives this fragment. The click listeners and the seek bar listener are
        // told apart only by the integer passed with it.
        binding?.positionSlider?.addOnChangeListener(SliderChangeListener())

        binding?.speedContainer?.setOnClickListener(PlayerClickListener(this, 0))

        binding?.closeButton?.setOnClickListener(PlayerClickListener(this, 1))

        binding?.previousButton?.setOnClickListener(PlayerClickListener(this, 2))

        binding?.skipButton?.setOnClickListener(PlayerClickListener(this, 3))

        binding?.positionSlider?.addOnSliderTouchListener(SliderTouchListener(this))

        binding?.positionSlider?.setLabelFormatter(SliderLabelFormatter(7))

        binding?.progressSeekBar?.setOnSeekBarChangeListener(SeekBarListener(this, 0))

        // Launched in the fragment's lifecycleScope rather than the view's, so the command is not
        // cancelled when only the view is destroyed.
        binding?.playButton?.setOnClickListener {
            lifecycleScope.launch {
                (mediaServiceState.value as MediaServiceHandler).handlePlaybackCommand()
            }
        }


        // Uses lesson?.thumb directly, so a missing lesson passes a null URL to ImageLoader.
        binding?.thumbnail?.let { view ->
            ImageLoader.loadImage(
                view = view,
                imageUrl = lesson?.thumb,
                scaleType = ImageView.ScaleType.CENTER_CROP,
                loadingPlaceholder = R.drawable.background,
                isRoundedCornersEnabled = false,
                hasSquareCorners = false
            )
        }

        // This collection is tied to the view's lifecycle scope and is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            (mediaServiceState.value as MediaServiceHandler).playbackStateFlow.collect(
                PlaybackStateCollector(this@AudioPlayerFragment, 1)
            )
        }

        // The LiveData is observed with viewLifecycleOwner, so updates stop when the view is
        // destroyed. Each emitted item goes to the handler with the argument downloadItem and
        // mediaItem as backups. mediaController may still be null here if the connection started
        // in onStart has not finished.
        lifecycleScope.launch {
            getDownloadByLessonIDAsLiveData(requireContext(), lesson?.id ?: 0).observe(
                viewLifecycleOwner
            ) { item ->
                (mediaServiceState.value as MediaServiceHandler).handleDownloadItemAsPlaybackMediaItem(
                    item = item,
                    downloadItemBackUp = downloadItem,
                    playbackMediaItemBackUp = mediaItem.value,
                    mediaController = mediaController
                )
            }

        }
    }
}
