/*
 * Plays a lesson's video in a PlayerView backed by a MediaController connected to MediaService,
 * and lets the user step through video quality, subtitle language and playback speed. onCreate
 * reads the media URI, user, lesson and post from the arguments and resets the
 * DefaultTrackSelector. onCreateView builds the view holders, and onViewCreated wires the buttons.
 * onResume connects the controller once and attaches it to the view, onStop reports progress to
 * the parent, and onDetach releases the controller. Quality and subtitle choices are written as
 * selector parameters, and qualityLabel and subtitleLanguage remember the current choice so each
 * button knows which entry comes next.
 */
package com.garreno.app.ui.main.exoplayer_video

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.session.MediaController
import com.google.common.util.concurrent.ListenableFuture
import androidx.media3.session.SessionToken
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.TypedValue
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import app.binding.PlayerControlsBinding
import app.view.ViewFinder
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import mainscreen.LessonDialogClickListener
import callbacks.VideoPlayerCallbacks
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.lesson.lesson_detail.ExoPlayerVideoInterface
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.MediaInterface
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaService
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.persistence.download.getDownloadByLessonIDAsLiveData
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.FileMediaItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.User
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.MoreExecutors
import holder.PlayerViewHolder
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import utils.dpToPx
import utils.getLanguageDisplayName
import watermark.WatermarkBinding
import xe.LogHelper

/**
 * Every link to the host goes through parentFragment, so when the fragment sits directly in an
 * activity the host interfaces stay null and the calls that use them do nothing.
 */
class ExoPlayerVideoFragment : Fragment() {

    companion object {
        /**
         * Builds a new list on each call; its order is the cycle the speed button walks, so 1.0 at
         * index 1 moves to 1.25, and 2.0 at index 4 wraps back to 0.8.
         */
        fun getPlaybackSpeeds(): ArrayList<Float> {
            val speeds = ArrayList<Float>()
            speeds.add(0.8f)
            speeds.add(1.0f)
            speeds.add(1.25f)
            speeds.add(1.5f)
            speeds.add(2.0f)
            return speeds
        }
    }

    private var position: Long = 0
    /**
     * Control buttons from the optional controls container; it stays null when the inflated layout
     * has no such container, and then no button listeners are attached.
     */
    private var binding: PlayerControlsBinding? = null
    private var user: User? = null
    var lesson: Lesson? = null
    var post: Post? = null

    private var paused: Boolean = false
    /**
     * Read from the arg.watermark argument; bindUserInfo shows the watermark overlay only when
     * this is set and a user is present.
     */
    private var watermarkEnabled: Boolean = false
    private var fileAvailable: Boolean = false
    /**
     * onResume observes the stored download only when this is exactly false; the default null
     * skips that lookup just as true does.
     */
    private var downloading: Boolean? = null

    /**
     * Null before onCreateView and again after onDestroyView, so every view access goes through a
     * safe call.
     */
    var viewBindings: PlayerViewHolder? = null
    var downloadItem: DownloadItem? = null
    /** Set once the stored download of the media has been looked up (found or not). */
    var downloadChecked = false
    var mediaUri: Uri? = null
    private var mediaInterface: MediaInterface? = null
    private var exoPlayerVideoInterface: ExoPlayerVideoInterface? = null
    private var videoPlayerCallbacks: VideoPlayerCallbacks? = null

    /** Hands the player's events on to the hosting screen's VideoPlayerCallbacks. */
    private val playerEvents = object : Player.Listener {
        // Only STATE_READY and STATE_ENDED are forwarded, each to its own callback; buffering and
        // idle states reach the host through no callback here.
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) videoPlayerCallbacks?.onPlayerReady()
            if (playbackState == Player.STATE_ENDED) videoPlayerCallbacks?.onVideoCompleted()
        }

        // This fires on every change of isPlaying, so a pause, a stall for buffering and the end
        // of the video all report onPlaybackStopped.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) videoPlayerCallbacks?.onPlaybackStarted() else videoPlayerCallbacks?.onPlaybackStopped()
        }

        override fun onPlayerError(error: PlaybackException) {
            videoPlayerCallbacks?.onPlayerError()
        }
    }
    /**
     * Created once by attachPlayerToView and cleared in onStop, so each return to the foreground
     * installs a fresh listener.
     */
    private var playerListener: PlayerView.ControllerVisibilityListener? = null
    /**
     * Kept so the speed button continues from the last chosen value; it starts at 1x, which is
     * index 1 of getPlaybackSpeeds.
     */
    private var playbackSpeed = 1f
    /**
     * A main-thread handler used for the delayed hideControls call; onStop removes everything
     * posted to it.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Null until the controller future completes, and null again after onDetach.
     */
    var player: MediaController? = null
    /**
     * The pending or finished controller future. Non-null means a connection was already started,
     * which keeps onResume from building a second one.
     */
    private var mediaBrowser: ListenableFuture<MediaController>? = null
    var inPictureInPicture: Boolean = false
    var viewActive: Boolean = false

    /**
     * Only an explicit false keeps attachPlayerToView from setting the controller to play when
     * ready; true and null both start playback.
     */
    var playWhenReady: Boolean? = true

    /**
     * Resolved from Koin on first use. The format lists, setQuality, setSubtitle and
     * resetQualitySelection all read or rewrite its parameters.
     */
    private val trackSelectorViewModel : DefaultTrackSelector by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * Resolved from Koin on first use; togglePlayback, attachPlayerToView and the play/pause
     * button all go through it.
     */
    private val mediaServiceLazy : MediaServiceHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * Holds either the resource string set by resetQualitySelection or a height label such as 720p
     * from setQuality; the quality button looks this up in getVideoFormats to find the next entry.
     */
    var qualityLabel: String = ""
    /**
     * Holds either the resource string that setSubtitle treats as turning subtitles off, or the
     * display name of the chosen language; the subtitle button uses it as its position in the
     * language list.
     */
    var subtitleLanguage:String = ""

    /**
     * Built once, on first access, from mediaUri, lesson and post as they are at that moment, so
     * changing those fields later does not change the item that togglePlayback sends.
     */
    private val fileMediaItemLazy: FileMediaItem by lazy {
        FileMediaItem(uri = mediaUri, lesson = lesson, post = post)
    }

    private fun getMediaService(): MediaServiceHandler {
        return mediaServiceLazy
    }

    /**
     * Returns an empty list before the selector has mapped any tracks. It keeps formats from video
     * renderers only, then sorts them tallest first, so index 0 is the highest resolution and
     * setQuality's index refers to this order; heights 480, 1080 and 720 come back as 1080, 720,
     * 480.
     */
    fun getVideoFormats():ArrayList<Format> {

        val mappedTrackInfo = trackSelectorViewModel.currentMappedTrackInfo ?: return ArrayList()
        val formats = ArrayList<Format>()

        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
            val renderType = mappedTrackInfo.getRendererType(rendererIndex)

            when (renderType) {
                // video renderer
                2 -> {
                    for (groupIndex in 0 until trackGroupArray.length) {
                        val group = trackGroupArray.get(groupIndex)
                        for (trackIndex in 0 until group.length) {
                            // only tracks the renderer fully handles
                            if ((mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) and 7) == 4){
                                val format = group.getFormat(trackIndex)
                                formats.add(format)
                            }
                        }
                    }
                }
            }
        }
        if (formats.size>1){
            formats.sortWith(compareByDescending { it.height })
        }
        return formats
    }

    /**
     * Collects text formats from every text renderer and group in mapping order, then drops those
     * with no language. The result may be empty, and the subtitle button cycles through it in this
     * order.
     */
    fun getSubtitleFormats():ArrayList<Format> {

        val formats = ArrayList<Format>()

        val mappedTrackInfo = trackSelectorViewModel.currentMappedTrackInfo

        if (mappedTrackInfo != null) {
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                val rendererType = mappedTrackInfo.getRendererType(rendererIndex)
                // text renderer
                if (rendererType == 3) {
                    val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                    for (groupIndex in 0 until trackGroups.length){
                        val trackGroup = trackGroups.get(groupIndex)
                        for (trackIndex  in 0 until trackGroup.length){
                            val format = trackGroup.getFormat(trackIndex)
                            formats.add(format)
                        }
                    }
                }
            }
        }

        val subFormats = formats.filter {
            it.language!=null
        }.toCollection(ArrayList())

        return subFormats
    }

    /**
     * Hides the controller and the watermark together, whatever watermarkEnabled holds; in this
     * class only bindUserInfo makes the watermark visible again.
     */
    fun hideControls() {
        viewBindings?.playerView?.hideController()
        viewBindings?.watermark?.root?.setVisibility(View.GONE)
    }

    /**
     * Does nothing when mediaUri is null. If the controller already holds the same URI, one that
     * is set to play when ready only gets the progress job call, and a paused one is resumed. A
     * different or absent item sends fileMediaItemLazy to the media service to start it.
     */
    fun togglePlayback() {
        mediaUri?.also {
            if (LogHelper.treeCount() > 0) {
                lesson?.name
                LogHelper.logDebug()
            }
            if (it == player?.currentMediaItem?.localConfiguration?.uri) {
                (if (player?.playWhenReady == true) {
                    getMediaService().startOrStopProgressJob(true)
                } else {
                    player?.play()
                })
            } else {
                getMediaService().play(fileMediaItemLazy, requireContext())
            }
        }
    }

    /**
     * Opens the video size range back to its full extent, so the selector may again pick any
     * rendition. The label it sets matches no height label, so the next press of the quality
     * button selects index 0.
     */
    fun resetQualitySelection() {
        val builder = trackSelectorViewModel.parameters.buildUpon()
        // Lifts the values that setQuality writes into a and b, and clears those in e
        // and f.
        builder.setMaxVideoSize(Int.MAX_VALUE, Int.MAX_VALUE)
        builder.setMinVideoSize(0, 0)
        trackSelectorViewModel.setParameters(builder.build())
        qualityLabel = requireContext().resources.getString(2132018552)
    }

    /**
     * Passing true turns the PlayerView's built-in controller off and false turns it on; callers
     * pass the picture-in-picture state, so no controls appear in the small window.
     */
    fun updateControllerVisibility(entering:Boolean){
        viewBindings?.playerView?.also { playerView ->
            playerView.useController =
                !entering
        }
    }

    /**
     * The speed is stored even with no connected controller, applied to the controller when one
     * exists, and reported to the parent MediaInterface.
     */
    fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        player?.setPlaybackSpeed(speed)
        mediaInterface?.onPlaybackSpeedChanged(playbackSpeed)
    }

    /**
     * Scans the text renderers for a track whose display name equals lg. The reset string clears
     * every override and reports null. A matching language clears the overrides, enables that text
     * renderer and forces that one track. The reset check sits inside the track loop, so nothing
     * changes when there is no text track at all.
     */
    fun setSubtitle(lg: String) {
        try {
            if (LogHelper.treeCount() > 0) {
                "subtitle setting = $lg"
                LogHelper.logDebug()
            }
            // Returns before tracks are mapped, so a subtitle choice made that early has no
            // effect.
            val mappedTrackInfo = trackSelectorViewModel.currentMappedTrackInfo ?: return
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                if (mappedTrackInfo.getRendererType(rendererIndex) == 3) {
                    val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                    for (groupIndex in 0 until trackGroups.length) {
                        val trackGroup = trackGroups.get(groupIndex)
                        for (trackIndex in 0 until trackGroup.length) {
                            val language = trackGroup.getFormat(trackIndex).language
                            if (lg == requireContext().resources.getString(2132017548)) {
                                val builder = trackSelectorViewModel.parameters.buildUpon()
                                builder.clearOverrides()
                                trackSelectorViewModel.setParameters(builder.build())
                                subtitleLanguage = requireContext().getString(2132017548)
                                mediaInterface?.onSubtitleChanged(null)
                                return
                            }
                            // The null check below keeps a track with no language from being
                            // chosen, even if its display name happens to equal lg.
                            val languageName = getLanguageDisplayName(language.toString())
                            if (language != null && lg == languageName) {
                                val builder = trackSelectorViewModel.parameters.buildUpon()
                                // clearOverrides also drops any other track override. Quality is
                                // held through size limits rather than overrides, so the chosen
                                // quality survives.
                                builder.clearOverrides()
                                // re-enable the text renderer before forcing the chosen track
                                builder.setRendererDisabled(rendererIndex, false)
                                val override = TrackSelectionOverride(trackGroup, ImmutableList.of(trackIndex))
                                builder.addOverride(override)
                                trackSelectorViewModel.setParameters(builder.build())
                                subtitleLanguage = languageName
                                mediaInterface?.onSubtitleChanged(language)
                                return
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Index -1 returns to unrestricted selection. Any other index takes that entry of
     * getVideoFormats as both the maximum and the minimum video size, pinning the selector to it:
     * a 1280x720 format gives max and min 1280x720 and the label 720p. An index outside the list
     * throws inside the try and leaves everything unchanged.
     */
    fun setQuality(index: Int) {
        try {
            if (index == -1) {
                resetQualitySelection()
                return
            }
            val formats = getVideoFormats()
            val height = formats[index].height
            val width = formats[index].width
            val builder = trackSelectorViewModel.parameters.buildUpon()
            builder.setMaxVideoSize(width, height)
            builder.setMinVideoSize(width, height)
            trackSelectorViewModel.setParameters(builder.build())
            qualityLabel = "${height}p"
        } catch (e: Exception) {
        }
    }

    /**
     * The document line shows doc_number when it is non-empty and falls back to email otherwise.
     * The overlay is visible only when there is a user and the watermark argument is set.
     */
    fun bindUserInfo() {
        viewBindings?.watermark?.labelText?.text = getString(2132018553)
        viewBindings?.watermark?.nameText?.text = user?.name
        viewBindings?.watermark?.documentText?.text =
            if (!user?.doc_number.isNullOrEmpty()) user?.doc_number else user?.email
        viewBindings?.watermark?.root?.visibility =
            if (user != null && watermarkEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Runs when the controller connects and on each later onResume. It binds the controller to the
     * PlayerView, applies playWhenReady, sets the play/pause icon from isPlaying and installs the
     * visibility listener once. It then pushes the current playback state to the media service so
     * its state catches up, and schedules the controls to hide after 16 seconds.
     */
    private fun attachPlayerToView(){
        player?.also { safeController ->
            try {
                viewBindings?.playerView?.player = safeController
                if (playWhenReady != false) {
                    player?.playWhenReady = true
                } else {
                    player?.playWhenReady = false
                }
                val binding = binding
                if (safeController.isPlaying) {
                    binding?.playPauseButton?.setImageResource(2131231563)
                } else {
                    binding?.playPauseButton?.setImageResource(2131231569)
                }
                if (playerListener == null) {
                    // Each time the controller shows or hides, the picture-in-picture rule is
                    // applied again, so the controls stay off in the small window.
                    val listener = PlayerView.ControllerVisibilityListener {
                        updateControllerVisibility(inPictureInPicture)
                    }
                    playerListener = listener
                    viewBindings?.playerView?.also { playerView ->
                        playerView.setControllerVisibilityListener(listener)
                    }
                }
                player?.playbackState?.also { state ->
                    getMediaService().onPlaybackStateChanged(state)
                }
                handler.postDelayed({ hideControls() }, 16000)
                }catch (e:Exception){
                }
            }
    }

    /**
     * Each host interface is optional. A parent that implements none leaves all three null and the
     * calls that depend on them are skipped; onDetach clears them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is MediaInterface) {
            mediaInterface = parentFragment as MediaInterface
        }
        if (parentFragment is ExoPlayerVideoInterface) {
            exoPlayerVideoInterface = parentFragment as ExoPlayerVideoInterface
        }
        videoPlayerCallbacks = parentFragment as? VideoPlayerCallbacks
    }

    /**
     * Landscape gives the watermark text 16 × 0.625 = 10sp; every other orientation gives 16 × 0.5
     * = 8sp.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val textSizePx:Float = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            16f * 0.625f
        }else 16f * 0.5f

        viewBindings?.watermark?.labelText?.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizePx)
        viewBindings?.watermark?.nameText?.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizePx)
        viewBindings?.watermark?.documentText?.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizePx)
    }

    /**
     * Arguments are keyed by each class's name. From Tiramisu on, the typed getParcelable is used;
     * earlier versions cast the untyped result and get null on a type mismatch. The selector then
     * loses its overrides and size limits, and both labels start at their reset strings to match
     * that state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mediaUri = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) getParcelable(
                Uri::class.java.name, Uri::class.java) else getParcelable<Parcelable>(Uri::class.java.name) as? Uri
            user = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) getParcelable(
                User::class.java.name, User::class.java) else getParcelable<Parcelable>(User::class.java.name) as? User
            watermarkEnabled = this.getBoolean("arg.watermark", false)
            position = this.getLong("arg.position", 0)
            lesson = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) getParcelable(
                Lesson::class.java.name, Lesson::class.java) else getParcelable<Parcelable>(Lesson::class.java.name) as? Lesson
            post = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) getParcelable(
                Post::class.java.name, Post::class.java) else getParcelable<Parcelable>(Post::class.java.name) as? Post
        }
        val builder = trackSelectorViewModel.parameters.buildUpon()
        builder.clearOverrides()
        trackSelectorViewModel.setParameters(builder.build())
        resetQualitySelection()
        qualityLabel=resources.getString(2132018552)
        subtitleLanguage=resources.getString(2132017548)
    }

    // Mirrors the error of generated view bindings when a required child view is absent
    private fun missingViewException(parent: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

    /**
     * Looks up every required view by ID and throws missingViewException, naming the resource,
     * when one is absent; some lookups are not kept and only check that the view exists. The
     * controls container itself is optional, and without it binding stays null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(2131558506, container, false)
        val progressBarContainer = ViewFinder.findChildViewById(2131362576, root) as FrameLayout?
            ?: throw missingViewException(root, 2131362576)
        val progressBar = ViewFinder.findChildViewById(2131362577, root) as ProgressBar?
            ?: throw missingViewException(root, 2131362577)
        val playerView = ViewFinder.findChildViewById(2131362854, root) as PlayerView?
            ?: throw missingViewException(root, 2131362854)
        val watermarkView = ViewFinder.findChildViewById(2131363238, root) as View?
            ?: throw missingViewException(root, 2131363238)
        val labelText = ViewFinder.findChildViewById(2131362546, watermarkView) as TextView?
            ?: throw missingViewException(watermarkView, 2131362546)
        val nameText = ViewFinder.findChildViewById(2131362547, watermarkView) as TextView?
            ?: throw missingViewException(watermarkView, 2131362547)
        val documentText = ViewFinder.findChildViewById(2131362548, watermarkView) as TextView?
            ?: throw missingViewException(watermarkView, 2131362548)
        val watermark = WatermarkBinding(watermarkView as LinearLayoutCompat, labelText, nameText, documentText, 16)
        viewBindings = PlayerViewHolder(root as ConstraintLayout, progressBarContainer, progressBar, playerView, watermark, 19)

        val controller = root.findViewById<FrameLayout>(2131362853)
        binding = if (controller != null) {
            val backButton = ViewFinder.findChildViewById(2131362044, controller) as ImageView?
                ?: throw missingViewException(controller, 2131362044)
            val fullscreenButton = ViewFinder.findChildViewById(2131362066, controller) as ImageView?
                ?: throw missingViewException(controller, 2131362066)
            ViewFinder.findChildViewById(2131362087, controller) as ConstraintLayout?
                ?: throw missingViewException(controller, 2131362087)
            ViewFinder.findChildViewById(2131362091, controller) as ConstraintLayout?
                ?: throw missingViewException(controller, 2131362091)
            ViewFinder.findChildViewById(2131362322, controller) as TextView?
                ?: throw missingViewException(controller, 2131362322)
            ViewFinder.findChildViewById(2131362342, controller) as TextView?
                ?: throw missingViewException(controller, 2131362342)
            ViewFinder.findChildViewById(2131362344, controller) as DefaultTimeBar?
                ?: throw missingViewException(controller, 2131362344)
            ViewFinder.findChildViewById(2131362409, controller) as FrameLayout?
                ?: throw missingViewException(controller, 2131362409)
            val qualityButton = ViewFinder.findChildViewById(2131362411, controller) as ImageView?
                ?: throw missingViewException(controller, 2131362411)
            ViewFinder.findChildViewById(2131362430, controller) as Guideline?
                ?: throw missingViewException(controller, 2131362430)
            val closeButton = ViewFinder.findChildViewById(2131362436, controller) as ImageView?
                ?: throw missingViewException(controller, 2131362436)
            val pipButton = ViewFinder.findChildViewById(2131362849, controller) as ImageView?
                ?: throw missingViewException(controller, 2131362849)
            val playPauseButton = ViewFinder.findChildViewById(2131362851, controller) as ImageView?
                ?: throw missingViewException(controller, 2131362851)
            val speedButton = ViewFinder.findChildViewById(2131362992, controller) as ImageView?
                ?: throw missingViewException(controller, 2131362992)
            val subtitleButton = ViewFinder.findChildViewById(2131362993, controller) as ImageView?
                ?: throw missingViewException(controller, 2131362993)
            ViewFinder.findChildViewById(2131363008, controller) as TextView?
                ?: throw missingViewException(controller, 2131363008)
            val playButton = ViewFinder.findChildViewById(2131363011, controller) as ImageView?
                ?: throw missingViewException(controller, 2131363011)
            PlayerControlsBinding(controller, backButton, fullscreenButton, qualityButton, closeButton,
                pipButton, playPauseButton, speedButton, subtitleButton, playButton)
        } else null
        // Returns the root held by the holder built above.
        return viewBindings?.root
    }

    /**
     * Dropping viewBindings turns every later safe call on the views into a no-op, while the
     * controller stays connected until onDetach.
     */
    override fun onDestroyView() {
        viewBindings?.playerView?.hideController()
        viewActive = false
        viewBindings = null
        if (LogHelper.treeCount() > 0){
            LogHelper.logDebug()
        }
        super.onDestroyView()
    }

    /**
     * Releases the controller only if a connection was started. releaseFuture cancels a connection
     * still pending or releases one already made, and clearing mediaBrowser lets the next onResume
     * connect again.
     */
    override fun onDetach() {
        super.onDetach()
        if (LogHelper.treeCount() > 0){
            LogHelper.logDebug()
        }
        mediaInterface = null
        exoPlayerVideoInterface = null
        videoPlayerCallbacks = null
        mediaBrowser?.also {
        MediaController.releaseFuture(it)
        player?.release()
        player = null
        }
        mediaBrowser = null
    }

    /**
     * Records the mode for the controller visibility listener and applies it at once.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        inPictureInPicture = isInPictureInPictureMode
        updateControllerVisibility(isInPictureInPictureMode)
    }

    /**
     * The stored download is observed only when downloading is exactly false, using lesson id 0
     * when there is no lesson, and the observer ends with the view's lifecycle. The first resume
     * builds the controller asynchronously and later resumes reattach the connected one. A resume
     * while the future is still pending does neither, because the future's listener attaches the
     * controller when it completes.
     */
    override fun onResume() {
        super.onResume()
        val shouldSetIt = downloading == false
        if (shouldSetIt) {
            if (LogHelper.treeCount() > 0){
                lesson?.name
                LogHelper.logDebug()
            }
            lifecycleScope.launch {
                requireContext().getDownloadByLessonIDAsLiveData(lesson?.id ?: 0).observe(viewLifecycleOwner) { item ->
                    downloadItem = item
                }
            }
        }
        if (LogHelper.treeCount() > 0){
            lesson?.name
            LogHelper.logDebug()
        }
        if (mediaBrowser == null) {

            if (LogHelper.treeCount() > 0){
                lesson?.name
                LogHelper.logDebug()
            }
            val context = requireContext()
            val sessionToken = SessionToken(requireContext(), ComponentName(requireContext(), MediaService::class.java))
            val future = MediaController.Builder(context, sessionToken).setConnectionHints(Bundle.EMPTY).buildAsync()
            mediaBrowser = future
            // directExecutor runs this on whichever thread completes the future, and future.get
            // does not block because the future is already done at that point.
            future.addListener({
                player = future.get()
                player?.addListener(playerEvents)
                attachPlayerToView()
            }, MoreExecutors.directExecutor())
        }else if (player != null){
            if (LogHelper.treeCount() > 0){
                lesson?.name
                LogHelper.logDebug()
            }
            attachPlayerToView()
        }
    }

    /**
     * Reports the percent watched and the position in whole seconds: 45,000 ms of 180,000 ms gives
     * 25 and 45. A duration that is not positive, such as an unknown one, gives 0 percent, and no
     * controller gives 0 for both. It then removes the visibility listener and any pending hide.
     */
    override fun onStop() {
        super.onStop()
        mediaInterface?.apply {
            val videoProgress = if (player?.currentPosition!=null && player?.duration!=null && player?.duration!! > 0){
                ((player?.currentPosition!!.toFloat() / player?.duration!!.toFloat()) * 100).roundToInt()
            }else {
                0
            }
            saveProgress(videoProgress,playbackPosition =  player?.currentPosition?.div(1000)?.toInt() ?: 0,false)
        }
        // This pairs with the null check in attachPlayerToView, which installs the listener again
        // on the next resume.
        viewBindings?.playerView?.setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
        playerListener = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Subtitles ignore embedded sizes and styles so that the caption style below applies to every
     * track, with 16dp of padding around the subtitle area.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (LogHelper.treeCount() > 0){
            lesson?.name
            LogHelper.logDebug()
        }
        bindUserInfo()
        viewBindings?.playerView?.subtitleView?.also {
            it.setApplyEmbeddedFontSizes(false)
        }
        viewBindings?.playerView?.subtitleView?.also {
            it.setApplyEmbeddedStyles(false)
        }
        viewBindings?.playerView?.subtitleView?.setPadding(dpToPx(16),dpToPx(16),dpToPx(16),dpToPx(16))
        // Yellow text on a transparent background and window, with a black edge and the default
        // typeface.
        val subtitleStyle = CaptionStyleCompat(Color.YELLOW,
            Color.TRANSPARENT,
            Color.TRANSPARENT, 1,
            Color.BLACK, null)

        viewBindings?.playerView?.subtitleView?.also {
            it.setStyle(subtitleStyle)
        }

        // Moves to the next lower resolution. With heights 1080, 720, 480 and the label 720p, the
        // next index is 2, giving 480p. From 480p the index reaches the list size and the
        // selection resets. From the reset label no height matches, indexOfFirst gives -1, and the
        // press picks index 0, the tallest.
        binding?.qualityButton?.setOnClickListener {
            val formats = getVideoFormats()
            val nextIndex = formats.indexOfFirst { "${it.height}p" == qualityLabel } + 1
            setQuality(if (nextIndex < formats.size) nextIndex else -1)
        }
        binding?.closeButton?.setOnClickListener { hideControls() }
        binding?.backButton?.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding?.playButton?.setOnClickListener { togglePlayback() }
        binding?.fullscreenButton?.setOnClickListener { exoPlayerVideoInterface?.onFullscreenClicked() }
        binding?.pipButton?.setOnClickListener { requireActivity().enterPictureInPictureMode() }
        // The cast control leads from the screen showing the player to the choice of how to watch.
        binding?.root?.findViewById<View>(R.id.cast_button)?.setOnClickListener {
            (parentFragment as? BaseFragment)?.let { LessonDialogClickListener(it, lesson, post, 2).onClick(null, DialogInterface.BUTTON_POSITIVE) }
        }
        // The help control asks the hosting screen for its video help sheet.
        binding?.root?.findViewById<View>(R.id.help_button)?.setOnClickListener { videoPlayerCallbacks?.onVideoHelpClicked() }
        // Cycles through languages in getSubtitleFormats order. From the off string, which is not
        // in the list, a press picks the first language; after the last language it passes the off
        // string, which clears the override.
        binding?.subtitleButton?.setOnClickListener {
            val languages = getSubtitleFormats().mapNotNull { it.language }.map { getLanguageDisplayName(it) }
            val nextIndex = languages.indexOf(subtitleLanguage) + 1
            setSubtitle(if (nextIndex < languages.size) languages[nextIndex] else requireContext().getString(2132017548))
        }
        // From 1.0 a press gives 1.25; from 2.0 the index wraps to 0 and gives 0.8; a speed that
        // is not in the list also leads to 0.8.
        binding?.speedButton?.setOnClickListener {
            val speeds = getPlaybackSpeeds()
            setPlaybackSpeed(speeds[(speeds.indexOf(playbackSpeed) + 1) % speeds.size])
        }
        // Play and pause go through the media service handler rather than the controller, and the
        // icon follows from the state flow collected below.
        binding?.playPauseButton?.setOnClickListener {
            lifecycleScope.launch {
                getMediaService().playOrPause()
            }
        }
        // Each emission refreshes the icon from the controller's isPlaying rather than from the
        // emitted value, and the collection stops with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            getMediaService().playbackStateFlow.collect {
                binding?.playPauseButton?.setImageResource(if (player?.isPlaying == true) 2131231563 else 2131231569)
            }
        }
        // Picture-in-picture is offered only on devices that report the feature, and fullscreen
        // only inside LessonDetailFragment when there is a user.
        binding?.pipButton?.visibility = if ((requireActivity() as MainActivity).packageManager.hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE)) View.VISIBLE else View.GONE
        binding?.fullscreenButton?.visibility = if (parentFragment is LessonDetailFragment && user != null )View.VISIBLE else View.GONE
    }

}
