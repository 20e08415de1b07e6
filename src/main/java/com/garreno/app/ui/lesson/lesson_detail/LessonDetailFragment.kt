/*
 * Drives a lesson screen. It picks a child player fragment by lesson type and hosts it in the
 * media container under the tag "media_fragment". It also fills one RecyclerView through a
 * ConcatAdapter that chains the detail, related item, comments header and comments adapters. Work
 * with the view model goes through LiveData: the fragment writes request values (comments page,
 * new or edited comment, rating, like, upload, next lesson) and observes the matching results,
 * whose handlers are separate callback classes built with this fragment and a mode number. The
 * lifecycle sets the order: onCreate registers result listeners, onViewCreated builds adapters and
 * observers, and onResume joins the comments adapters and starts the first load once per view
 * model. The isFullscreen flag is shared by the layout code, back handling and canComment. Detail
 * rows are refreshed through a debounced handler.
 */
package com.garreno.app.ui.lesson.lesson_detail

import actions.PendingAction
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.garreno.app.R
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import callbacks.LessonActionCallback
import cast.CastHelper
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.lesson.LessonFragment
import com.garreno.app.ui.lesson.lesson_detail.html.HtmlLessonFragment
import com.garreno.app.ui.lesson.pdf_reader.FileFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostCommentsAdapter
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.persistence.download.DownloadRepository
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import com.garreno.persistence.model.CommentByIDRequest
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LessonDetailItem
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsHeader
import com.garreno.persistence.model.PostCommentsRequest
import com.garreno.persistence.model.ReportedComments
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.SeenRequest
import com.garreno.persistence.model.html_lesson.LessonDetail
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.EmptyCallback
import databinding.LessonDetailFragmentBinding
import detail.LessonItemListener
import utils.compressImage
import extensions.hideSystemBars
import extensions.openFile
import extensions.hideKeyboard
import extensions.showSystemBars
import headers.SectionHeaderAdapter
import kotlinx.coroutines.launch
import callbacks.AutoHideTimer
import lessondetail.CommentActionListener
import callbacks.CommentInputListener
import callbacks.CommentReportClickListener
import callbacks.DialogCancelListener
import callbacks.EmptyResourceObserver
import callbacks.FragmentBackCallback
import callbacks.FullscreenOrientationListener
import callbacks.LazyProvider
import callbacks.LessonDetailAdapter
import callbacks.LessonDetailArgs
import callbacks.LessonDetailResultListener as LessonDetailCallback
import callbacks.LessonDetailClickListener2 as LessonDetailClickListener
import callbacks.LessonDetailObserver
import callbacks.LessonDetailBundleListener as LessonDetailResultListener
import callbacks.LessonToPdfReaderAction
import callbacks.LessonToRatingDialogAction
import callbacks.LessonDetailCallback as LiveDataHandler
import callbacks.ObserverFunctionAdapter
import callbacks.OpenHtmlLessonAction
import callbacks.OpenLessonAction
import callbacks.PagingScrollListener
import callbacks.ScrollAndRefreshTask
import callbacks.ShowBottomSheetAction
import callbacks.VideoPlayerCallbacks
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.diff.MultiViewTypeAdapter
import snackbar.SnackbarHelper
import tasks.FragmentRunnable
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Shows a lesson with its media player, details, related items and comments.
 */
class LessonDetailFragment : BaseFragment(), VideoPlayerCallbacks, MediaInterface, ExoPlayerVideoInterface, LessonItemListener, CommentActionListener, LessonFragment {

    var scrollOffset: Int = 0
    /**
     * showMedia creates the web player once and keeps it here, so a later showMedia call hands the
     * same instance to showMediaFragment; onDestroy drops the reference.
     */
    var webPlayerRef: WeakReference<WebVideoPlayerFragment>? = null
    /**
     * The adapters live on the fragment rather than the view, so a recreated view reuses them and
     * their lists; each is given stable ids.
     */
    var detailAdapter: LessonDetailAdapter? = null
    var commentsAdapter: PostCommentsAdapter? = null
    var commentsHeaderAdapter: SectionHeaderAdapter? = null
    var relatedAdapter: MultiViewTypeAdapter? = null
    /**
     * onResume creates and enables this listener only when the field is null, and onStop disables
     * and clears it, so at most one is enabled while the fragment is started.
     */
    var orientationListener: FullscreenOrientationListener? = null
    /**
     * Mirrors the value last written to the activity's requestedOrientation: 13 in onCreateView, 1
     * in exitFullscreen, and null once the view is destroyed.
     */
    var orientationRequest: Int? = null
    var concatAdapter: ConcatAdapter? = null
    /**
     * Starts from the navigation args and is replaced in onViewCreated by a placeholder with
     * download_status 5 when absent. showMedia and openFile treat only status 3 as downloaded.
     */
    var downloadItem: DownloadItem? = null
    /**
     * Created at the end of onViewCreated but attached only in onResume. There it is removed
     * before being added, so it is never registered twice; onStop detaches it.
     */
    var scrollListener: PagingScrollListener? = null
    /**
     * Guards enterFullscreen and exitFullscreen against repeating their work. While true,
     * canComment returns false. onDestroyView resets it, because a new view starts with the normal
     * layout.
     */
    var isFullscreen: Boolean = false
    /**
     * Set at the end of onPictureInPictureModeChanged; playNextLesson reads it to defer the next
     * lesson until the fragment resumes.
     */
    var isInPictureInPicture: Boolean = false
    var hasPendingAction: Boolean = false
    /**
     * Set by playNextLesson when it runs in picture-in-picture or while not resumed. onResume
     * clears it and calls playNextLesson again.
     */
    var needsNextLessonOnResume: Boolean = false

    /**
     * args.lesson supplies the ids used for analytics, comments and the result sent back. The
     * mutable state lives on the lazily provided lesson.
     */
    val args: LessonDetailArgs by navArgs()
    /**
     * A main-looper handler for postDeferred. onStop removes all its callbacks, so nothing posted
     * here runs after the fragment stops.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * -1 means no comment to show. onCreate copies it from the args, and the first onResume load
     * requests that comment by id only when it is above 0.
     */
    var commentIdToShow: Int = -1
    /**
     * The comment being answered. sendComment derives the reply id from it, and
     * closeCommentOverlay resets it to null.
     */
    val replyTarget = MutableLiveData<PostComment?>(null)
    /**
     * Read only through fadeAnimator, which casts the provided value to ValueAnimator; the first
     * read builds it.
     */
    val animatorLazy = lazy(LazyProvider(this, 1))
    val lessonLazy = lazy(LazyProvider(this, 2))
    /**
     * A non-null value switches sendComment into edit mode and hides the attach button in
     * showCommentOverlay.
     */
    val editingComment = MutableLiveData<PostComment?>(null)
    /**
     * Attached with observeForever in onCreate and removed in onDestroy. The two calls must stay
     * paired, since this observer is not bound to a lifecycle.
     */
    val refreshObserver = EmptyResourceObserver()
    /**
     * Used only by updateDetail, which clears it before each post, so it carries at most one
     * pending detail update. onStop clears it as well.
     */
    val detailHandler = Handler(Looper.getMainLooper())
    /**
     * Set by onCommentImageClicked with the large image URL; its observer is registered in
     * onViewCreated.
     */
    val imagePreviewUrl = MutableLiveData<String?>(null)
    /**
     * Seeded with authSession.getState() in onViewCreated and observed for the view's lifetime; it
     * is also exposed as anonymousMode.
     */
    val sessionState = MutableLiveData<Any?>(null)
    /**
     * A single listener instance serves both the inline comment input and the overlay's input.
     */
    val commentInputListener = CommentInputListener(this, 0)
    val videoHelpOptionsLazy = lazy(LazyProvider(this, 3))
    val moreOptionsLazy = lazy(LazyProvider(this, 4))
    var qualityOptions: Array<BottomSheetDialogOption> = arrayOf()
    var subtitleOptions: Array<BottomSheetDialogOption> = arrayOf()
    var speedOptions: Array<BottomSheetDialogOption> = arrayOf()
    /**
     * hideNextLesson cancels this timer together with the fade animator.
     */
    val autoHideTimer = AutoHideTimer(this)
    // One listener takes all three results (its mode picks the type), hence the contracts' output seen as Any?.
    @Suppress("UNCHECKED_CAST")
    val documentPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia() as ActivityResultContract<androidx.activity.result.PickVisualMediaRequest, Any?>, LessonDetailCallback(this, 2))
    /**
     * These launchers are registered in property initializers, which run before onCreate; the
     * Activity Result API requires registration before the fragment is created. TakePicture
     * receives the Uri to write into and reports whether a picture was saved, and callback mode 1
     * receives that result.
     */
    @Suppress("UNCHECKED_CAST")
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.TakePicture() as ActivityResultContract<Uri, Any?>, LessonDetailCallback(this, 1))
    /**
     * Launches a request for several permissions at once. Callback mode 0 receives a map from each
     * permission name to whether it was granted.
     */
    @Suppress("UNCHECKED_CAST")
    val cameraCaptureLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions() as ActivityResultContract<Array<String>, Any?>, LessonDetailCallback(this, 0))
    /**
     * Resolved through Koin and scoped to this fragment, so it outlives view recreation; this is
     * why the isDataLoaded flag kept there blocks a second first load.
     */
    val viewModel: LessonDetailViewModel by viewModel()

    /**
     * Every read goes through animatorLazy, so the animator is built on first use and shared by
     * all later callers.
     */
    val fadeAnimator: ValueAnimator
        get() {
            val value = animatorLazy.value
            return value as ValueAnimator
        }

    /**
     * Valid only between onCreateView, which assigns viewBinding, and the destruction of the view;
     * reading it outside that window fails the cast.
     */
    val binding: LessonDetailFragmentBinding
        get() = viewBinding as LessonDetailFragmentBinding

    /**
     * The same instance is mutated in place (lesson_seen, description), so every reader sees the
     * changes. updateDetail is handed copies so the adapter sees a new object.
     */
    val lesson: Lesson
        get() = lessonLazy.value as Lesson

    /**
     * Runs inside setData's coroutine before the download observers are attached. It replaces the
     * lesson's description only with a non-blank stored value.
     */
    suspend fun getLessonDescriptionFromDB() {
        // A lesson without an id skips the database lookup entirely.
        val id = lesson.id ?: return
        val detail: LessonDetail? = viewModel.getLessonDetail(id, requireContext())
        if (detail != null) {
            val description = detail.description
            // A stored description of "  " counts as blank and leaves the current one untouched;
            // "Intro" replaces it.
            if (description != null && !description.isBlank()) {
                lesson.description = detail.description
                // The 200 ms delay goes through updateDetail's debounce, so a newer update posted
                // within that window cancels this one.
                updateDetail(LessonDetailItem(lesson.copy(), downloadItem), 200L)
            }
        }
    }

    suspend fun observeDownload() {
        // A null lesson id is looked up as 0. The observer is bound to viewLifecycleOwner, so it
        // stops with the view.
        val liveData = DownloadRepository.getDownloadItem(requireContext(), lesson.id ?: 0)
        liveData.observe(viewLifecycleOwner, ObserverFunctionAdapter<Any?>(0) { LiveDataHandler(this, 0)(it) })
    }

    suspend fun observeValidDownloadCount() {
        // The count is looked up per app id from accessManager and observed only while the view
        // exists.
        val liveData = DownloadRepository.getValidDownloadCount(requireContext(), accessManager.getAppId())
        liveData.observe(viewLifecycleOwner, ObserverFunctionAdapter<Any?>(0) { LiveDataHandler(this, 1)(it) })
    }

    /**
     * The coroutine is scoped to the view's lifecycle and cancelled with it. The three calls run
     * in order, so the description lookup finishes before either download observer is attached.
     */
    fun setData() {
        viewLifecycleOwner.lifecycleScope.launch {
            getLessonDescriptionFromDB()
            observeDownload()
            observeValidDownloadCount()
        }
    }

    /**
     * The delete confirmation cannot be dismissed by tapping outside. Its positive button uses
     * mode 1 of the shared CommentReportClickListener; report uses mode 0 and user report uses
     * mode 2.
     */
    override fun onCommentDelete(item: PostComment) {
        MaterialAlertDialogBuilder(requireContext()).setTitle(getString(2132018339))
            .setMessage(getString(2132018338))
            .setPositiveButton(getString(2132018569), CommentReportClickListener(this, item, 1))
            .setNegativeButton(getString(2132018179), DialogCancelListener(0))
            .setCancelable(false).create().show()
    }

    /**
     * The early return makes repeated calls, such as from both onConfigurationChanged and
     * onFullscreenClicked, do nothing after the first.
     */
    fun enterFullscreen() {
        if (isFullscreen) return

        // System bars are hidden before the layout changes.
        hideSystemBars()
        val mainConstraint = binding.mainConstraint
        // Only the media container and the next lesson card stay visible
        for (childAt in mainConstraint.children) {
            if (childAt.id != 2131362629 && childAt.id != 2131362767) {
                childAt.visibility = View.GONE
                childAt.invalidate()
            }
        }

        // In landscape the container is pinned to all four parent edges with width
        // MATCH_CONSTRAINT and a 16:9 ratio, so the width comes from the height. For example, a
        // 2400x1080 screen gives a 1920x1080 player centred by the 0.5 biases.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val container = binding.mediaContainer
            val params = container.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "16:9"
            params.width = 0
            params.height = -1
            params.bottomToBottom = 0
            params.topToTop = 0
            params.leftToLeft = 0
            params.rightToRight = 0
            params.horizontalBias = 0.5f
            params.verticalBias = 0.5f
            params.constrainedWidth = true
            // Assigning the params back is what makes the view request a new layout; changing the
            // fields alone does not.
            container.layoutParams = params
        } else {
            val container = binding.mediaContainer
            val params = container.layoutParams as ConstraintLayout.LayoutParams
            // Outside landscape the ratio is cleared and the container fills the parent in both
            // directions.
            params.dimensionRatio = null
            params.width = -1
            params.height = -1
            params.bottomToBottom = 0
            params.topToTop = 0
            params.leftToLeft = 0
            params.rightToRight = 0
            params.horizontalBias = 0.5f
            params.verticalBias = 0.5f
            params.constrainedWidth = true
            container.layoutParams = params
        }

        // Posted to the container so the task runs after the new layout has been applied.
        binding.mediaContainer.post(ScrollAndRefreshTask(this, 0))
        // The flag is set last, so canComment and handleBackPressed see fullscreen only once the
        // layout has switched.
        isFullscreen = true
    }

    /**
     * Logs the completion under the args lesson id (0 when null); playNextLesson then decides
     * whether anything follows.
     */
    override fun onVideoCompleted() {
        analytics.logEvent((args.lesson.id ?: 0).toString(), "lesson")
        playNextLesson()
    }

    fun exitFullscreen() {
        // Leaving is refused in picture-in-picture, so the small window keeps the fullscreen
        // layout; the order of the two checks does not change the result.
        if (requireActivity().isInPictureInPictureMode) return
        if (!isFullscreen) return

        showSystemBars()
        // The requested orientation and its mirror field are updated together.
        orientationRequest = 1
        requireActivity().requestedOrientation = 1
        val mainConstraint = binding.mainConstraint
        // The four listed children keep whatever visibility they already have; every other child
        // of the main constraint is shown again.
        for (childAt in mainConstraint.children) {
            if (childAt.id != 2131362629 && childAt.id != 2131362765 && childAt.id != 2131362767
                && childAt.id != 2131362872
            ) {
                childAt.visibility = View.VISIBLE
                childAt.invalidate()
            }
        }

        val container = binding.mediaContainer
        val params = container.layoutParams as ConstraintLayout.LayoutParams
        // Clearing the bottom constraint (-1, UNSET) with height 0 and a 16:9 ratio makes the
        // height follow the width. For example, a 1080 px wide screen gives about a 608 px tall
        // player.
        params.bottomToBottom = -1
        params.dimensionRatio = "16:9"
        params.width = -1
        params.height = 0
        container.layoutParams = params

        // The overlay is hidden, but unlike closeCommentOverlay this keeps its text, reply target
        // and attachment.
        binding.commentOverlay.root.visibility = View.GONE
        isFullscreen = false
    }

    override fun onBackClicked() {
        handleBackPressed()
    }

    /**
     * The request key matches the listener registered for "request_key_video_help" in onCreate,
     * which handles the option picked in the sheet.
     */
    override fun onVideoHelpClicked() {
        @Suppress("UNCHECKED_CAST")
        val request = BottomSheetDialogRequest(
            2, getString(2132017537), getString(2132017536),
            videoHelpOptionsLazy.value as Array<BottomSheetDialogOption>, "request_key_video_help"
        )
        // safeNavigate is given the controller and the action; it is the same route used for every
        // dialog on this screen.
        safeNavigate(navController, ShowBottomSheetAction(request))
    }

    /**
     * Guests get no comments request at all, so their comments list stays empty.
     */
    fun loadComments() {
        if (!authSession.isLoggedIn()) return

        // Always asks for page 0 of the args lesson, with 0 as the id when it is null.
        val request = PostCommentsRequest(args.lesson.id ?: 0, 0, null)
        viewModel.commentsRequest.value = request
    }

    /**
     * Setting the view model's nextLessonId starts the load that the nextLesson observer (mode 5)
     * handles.
     */
    fun playNextLesson() {
        val destination = navController.currentDestination
        // Nothing happens while the destination with this id is on top;
        // onPictureInPictureModeChanged pops that same destination.
        if (destination != null && destination.id == 2131362918) return

        // A missing next_lesson_id becomes -1, which fails the > 0 test below, so the last lesson
        // never moves on.
        val nextLessonId = args.lesson.next_lesson_id ?: -1
        var autoNext = false
        if (nextLessonId > 0) {
            val configs = authSession.getConfigs()
            if (configs?.automatic_next_lesson == true) {
                autoNext = true
            }
        }

        // Auto-next needs both a positive next id and the automatic_next_lesson config set to
        // true. For example, next id 57 with the config false does nothing.
        if (autoNext) {
            viewModel.nextLessonId.value = nextLessonId
            // The request is still sent now, but the flag makes onResume run playNextLesson once
            // more when the screen is visible again.
            if (isInPictureInPicture || !isResumed) {
                needsNextLessonOnResume = true
            }
        }
    }

    override fun onUserReport(position: Int, item: PostComment) {
        MaterialAlertDialogBuilder(requireContext()).setTitle(getString(2132017266))
            .setMessage(getString(2132017265))
            .setPositiveButton(getString(2132018569), CommentReportClickListener(this, item, 2))
            .setNegativeButton(getString(2132018179), DialogCancelListener(0))
            .setCancelable(false).create().show()
    }

    /**
     * Lessons without an action are ignored. Media is stopped and the keyboard hidden before
     * leaving, and the lesson is passed on with its action cleared.
     */
    fun openAction(item: Lesson) {
        if (item.action != null) {
            stopMedia()
            hideKeyboard()
            // The empty string and -1 are fixed values passed with every lesson opened this way.
            safeNavigate(navController, OpenLessonAction(item.copy(action = null), "", -1))
        }
    }

    /**
     * Each step consumes the press and returns: fullscreen first, then the image preview, then the
     * comment overlay, then a forced rating; only when none applies does the screen close.
     */
    fun handleBackPressed() {
        if (isFullscreen) {
            exitFullscreen()
            return
        }

        // An open image preview is closed on its own, without touching the comment overlay beneath
        // it.
        if (binding.imagePreview.visibility == View.VISIBLE) {
            binding.imagePreview.visibility = View.GONE
            return
        }

        if (binding.commentOverlay.root.visibility == View.VISIBLE) {
            closeCommentOverlay()
            return
        }

        // A rating is forced only for a logged-in user, with force_rating on, on a lesson that is
        // seen but not yet rated. For example, seen true with rating null opens the dialog instead
        // of leaving.
        var forceRating = false
        if (authSession.isLoggedIn()) {
            val force = accessManager.session.getConfigs()?.features?.force_rating ?: false
            if (force && lesson.lesson_seen == true && lesson.rating == null) {
                forceRating = true
            }
        }

        // The dialog opens with forced true; returnToLessons is skipped, so the user stays on this
        // screen.
        if (forceRating) {
            openRating(true)
            return
        }
        returnToLessons()
    }

    fun clearCommentFocus() {
        binding.commentInput.clearInputFocus()
        binding.commentOverlay.commentInput.clearInputFocus()
    }

    /**
     * The caption is stored as given, null included, under "playback_caption".
     */
    override fun onSubtitleChanged(caption: String?) {
        authSession.preferences.put(caption, "playback_caption")
    }

    /**
     * Clears everything a pending comment holds: the attachment files, focus in both inputs, both
     * texts, and the reply and edit targets.
     */
    fun closeCommentOverlay() {
        clearAttachment()
        clearCommentFocus()
        binding.commentOverlay.commentInput.clearText()
        binding.commentInput.clearText()
        replyTarget.value = null
        editingComment.value = null
        // Posted so the task runs after the view changes above have been laid out.
        binding.commentOverlay.contentContainer.post(ScrollAndRefreshTask(this, 1))
    }

    /**
     * Example: with no session reported by authSession, a connected cast context and
     * isChromecastEnabled true, the result is true; if either of those two is false, it is false.
     */
    fun isCasting(): Boolean {
        // A cast session reported by authSession is enough. Otherwise the cast context must be
        // connected and the lesson must allow Chromecast.
        var casting = true
        if (!authSession.isCastConnected()) {
            val context = castContext
            if (context == null || !CastHelper.isConnected(context) || lesson.isChromecastEnabled != true) {
                casting = false
            }
        }
        return casting
    }

    override fun onCommentReport(item: PostComment) {
        MaterialAlertDialogBuilder(requireContext()).setTitle(getString(2132018332))
            .setMessage(getString(2132018331))
            .setPositiveButton(getString(2132018569), CommentReportClickListener(this, item, 0))
            .setNegativeButton(getString(2132018179), DialogCancelListener(0))
            .setCancelable(false).create().show()
    }

    /**
     * Marks the lesson seen locally before sending a 100% seen request with no seconds.
     */
    fun markLessonAsSeen() {
        lesson.lesson_seen = true
        viewModel.markSeen(
            requireContext(), SeenRequest(lesson.id ?: 0, null, 100.0f), downloadItem, false
        )
    }

    /**
     * Builds three rows with ids 1, 2 and 3 that show the current values. The speed is shown with
     * an x suffix, so 1.5f appears as "1.5x" and 1.0f as "1.0x".
     */
    override fun onVideoSettingsClicked(selectedQuality: String, selectedCaption: String, speed: Float) {
        // Option ids 1, 2 and 3 identify the quality, caption and speed rows for the listener of
        // "request_key_video_settings".
        val options = listOf(
            BottomSheetDialogOption(1, getString(2132017550), value = selectedQuality),
            BottomSheetDialogOption(2, getString(2132017547), value = selectedCaption),
            BottomSheetDialogOption(3, getString(2132017553), value = "${speed}x")
        )

        // The key matches listener mode 4 registered in onCreate.
        val request = BottomSheetDialogRequest(
            4, getString(2132017552),
            options = options.toTypedArray(),
            requestKey = "request_key_video_settings"
        )
        safeNavigate(navController, ShowBottomSheetAction(request))
    }

    /**
     * Uses the same sheet type 2 as the video help sheet, with the options from moreOptionsLazy.
     */
    fun showMoreOptions() {
        @Suppress("UNCHECKED_CAST")
        val request = BottomSheetDialogRequest(
            2, getString(2132017534), getString(2132017533),
            moreOptionsLazy.value as Array<BottomSheetDialogOption>
        )
        safeNavigate(navController, ShowBottomSheetAction(request))
    }

    /**
     * The next lesson card is hidden first, so it does not stay over the rating dialog.
     */
    fun openRating(forced: Boolean) {
        hideNextLesson()
        safeNavigate(navController, LessonToRatingDialogAction(lesson.copy(action = null), forced))
    }

    /**
     * Only the ExoPlayer fragment is paused; other media fragments keep playing.
     */
    fun pauseVideo() {
        val fragment = childFragmentManager.findFragmentByTag("media_fragment")
        if (fragment != null && fragment is ExoPlayerVideoFragment) {
            // Records whether playback was running before pausing. For example, a playing video
            // stores true; a null player stores null.
            fragment.playWhenReady = fragment.player?.isPlaying
            fragment.player?.pause()
        }
    }

    /**
     * Sends the lesson back to the previous screen and then leaves this one.
     */
    fun returnToLessons() {
        val lessonCopy = args.lesson.copy(action = null)
        // The cast flag is true only for a video lesson while isCasting holds.
        val casting = isCasting() && lesson.isVideo
        // The result is set before popBackStack, so the previous screen's listener for
        // "request_key_open_lesson" receives it.
        setFragmentResult(
            "request_key_open_lesson",
            bundleOf("Lesson" to lessonCopy, "is_cast_connected" to casting)
        )
        // Playback stops before the screen pops, so audio does not outlive the screen.
        stopMedia()
        navController.popBackStack()
    }

    /**
     * Works on a copy of the adapter's list and submits it, so the adapter can diff the old list
     * against the new one.
     */
    fun removeComment(comment: PostComment) {
        val currentList = commentsAdapter?.currentList?.toMutableList() ?: ArrayList<PostComment?>()
        val comments = ArrayList(currentList).toMutableList()

        // A top-level comment is removed by equality. A reply is removed from its parent's reply
        // list, and if no parent has that id the list is unchanged.
        if (comment.comment_reply_id == null) {
            comments.remove(comment)
        } else {
            // The parent is replaced with a copy holding a fresh reply list, so the adapter sees a
            // changed item rather than an in-place edit.
            comments.forEachIndexed { index, item ->
                if (item != null && item.id == comment.comment_reply_id) {
                    val reply = item.copy().reply
                    val replies = if (reply != null && !reply.isEmpty()) {
                        item.copy().reply?.let { ArrayList(it) }
                    } else {
                        ArrayList<PostComment>()
                    }
                    // A parent with a null or empty reply list gets an empty list, from which the
                    // removal does nothing.
                    val updated = item.copy(reply = replies?.let { ArrayList(it) })
                    if (updated.reply == null) {
                        updated.reply = ArrayList()
                    }
                    updated.reply?.remove(comment)
                    comments[index] = updated
                }
            }
        }

        // The second argument is passed as the submitList callback.
        commentsAdapter?.submitList(comments, com.facebook.appevents.b_2(19))
    }

    /**
     * Sends in one of three ways, checked in order: an edit when editingComment is set, a plain
     * comment when there is no attachment, and otherwise a file upload.
     */
    fun sendComment(text: String, anonymous: Boolean) {
        val attachment = viewModel.attachmentFile
        // Text made only of spaces trims to empty, so "   " with no attachment shows the message
        // and sends nothing.
        if (attachment == null && text.trim().isEmpty()) {
            val anchor = binding.commentOverlay.root
            val message = getString(2132017438)
            val snackbar = Snackbar.make(anchor, message, 0)
            SnackbarHelper.show(anchor, 2131100827, snackbar.view, 2131100830, snackbar)
            binding.commentOverlay.commentInput.clearText()
            return
        }

        // Anonymous is used only when the user asked for it and accessManager allows anonymous
        // comments.
        viewModel.isAnonymous = anonymous && accessManager.allowsAnonymousComments()
        viewModel.commentText = text
        binding.commentOverlay.commentInput.clearText()

        // An edit sends a copy of the edited comment with the new text and post_id set to this
        // lesson.
        if (editingComment.value != null) {
            val comment = editingComment.value
            // A null editingComment value yields no edit request.
            val edited = comment?.copy(post_id = lesson.id, comment = text)
            if (edited != null) {
                viewModel.editCommentRequest.value = edited
            }
        } else if (viewModel.attachmentFile == null) {
            // Replies always go to the top level comment of the thread
            val target = replyTarget.value
            // Example: replying to comment 42, itself a reply in the thread of comment 7, gives
            // replyId 7; replying to comment 7 directly also gives 7; with no target, replyId
            // stays null.
            var replyId: Int? = null
            if (target?.comment_reply_id != null) {
                replyId = target.comment_reply_id
            } else if (target != null) {
                replyId = target.id
            }
            val newComment = PostComment(
                lesson_id = lesson.id,
                text = viewModel.commentText,
                comment_reply_id = replyId,
                is_anonymous = viewModel.isAnonymous
            )
            // The result comes back through postCommentResult, observed in mode 4.
            viewModel.postCommentRequest.value = newComment
        } else {
            // Upload branch: a file that is no longer on disk shows a toast and sends nothing, and
            // the overlay text has already been cleared above.
            val file = viewModel.attachmentFile
            if (file != null && !file.exists()) {
                Toast.makeText(requireContext(), getString(2132017720), Toast.LENGTH_LONG).show()
            } else {
                // The upload request carries "comment" as both its first argument and its type;
                // uploadFileResult handles the outcome.
                val upload = RequestFileUpload("comment", viewModel.attachmentFile, type = "comment")
                viewModel.uploadFileRequest.value = upload
            }
        }
    }

    /**
     * The tag check means a media fragment is added only once while one exists; onPlayerError is
     * the path that replaces it.
     */
    fun showMedia() {
        if (childFragmentManager.findFragmentByTag("media_fragment") != null) return

        val item = downloadItem
        // A download counts only with status 3; the placeholder status 5 set in onViewCreated does
        // not.
        val downloaded = item != null && item.download_status == 3
        val watermark = lesson.watermark
        // A lesson with no type shows no media, and so does any type outside the four handled
        // below.
        val type = lesson.type ?: return

        when (type) {
            "FILE" -> {
                val lessonValue = lesson
                val download = if (downloaded) downloadItem else null
                val fragment = FileFragment()
                val bundle = Bundle()
                // The arguments use class names as keys. The lesson loses its action, and the
                // download, when present, loses its id.
                bundle.putParcelable(Lesson::class.java.name, lessonValue.copy(action = null))
                bundle.putParcelable(DownloadItem::class.java.name, download?.copy(id = null))
                fragment.arguments = bundle
                showMediaFragment(fragment)
            }

            "HTML" -> showMediaFragment(HtmlLessonFragment())

            "SOUND" -> {
                val lessonValue = lesson
                val download = if (downloaded) downloadItem else null
                val fragment = AudioPlayerFragment()
                val bundle = Bundle()
                bundle.putParcelable(Lesson::class.java.name, lessonValue.copy(action = null))
                bundle.putParcelable(DownloadItem::class.java.name, download?.copy(id = null))
                fragment.arguments = bundle
                showMediaFragment(fragment)
            }

            "VIDEO" -> {
                val hls = lesson.hls
                // Web fallback: a video with neither a finished download nor a non-empty hls
                // address plays in the web player using the action URL.
                if (!downloaded && (hls == null || hls.length == 0)) {
                    // Without a stream or a download the video plays in the web player
                    if (webPlayerRef == null) {
                        val url = lesson.action?.url
                        val fragment = WebVideoPlayerFragment()
                        val bundle = Bundle()
                        bundle.putString("url_param", url)
                        fragment.arguments = bundle
                        webPlayerRef = WeakReference(fragment)
                    }
                    val fragment = webPlayerRef?.get()
                    showMediaFragment(fragment!!)
                } else {
                    // A finished download wins over the stream, so offline playback uses the local
                    // path.
                    val uri = if (downloaded) {
                        Uri.parse(downloadItem?.download_path.toString())
                    } else {
                        Uri.parse(lesson.hls.toString())
                    }
                    val user = authSession.getUser()
                    // Resume position is converted to milliseconds, for example 95 seconds becomes
                    // 95000.
                    val lastTimeSeconds = lesson.last_time_seconds
                    showMediaFragment(
                        newVideoPlayerFragment(
                            uri, user, watermark,
                            if (lastTimeSeconds != null) lastTimeSeconds * 1000L else null,
                            lesson
                        )
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Both the input and its container follow canComment, so they are hidden together in
     * fullscreen or for guests.
     */
    fun updateCommentInputVisibility() {
        binding.commentInput.visibility = if (canComment()) View.VISIBLE else View.GONE
        binding.llCommentInput.visibility = if (canComment()) View.VISIBLE else View.GONE
    }

    fun focusCommentInput() {
        binding.commentInput.requestInputFocus()
        binding.commentOverlay.commentInput.requestInputFocus()
    }

    /**
     * When commenting is not allowed the overlay is simply hidden.
     */
    fun showCommentOverlay(isEditing: Boolean) {
        if (canComment()) {
            binding.commentOverlay.root.visibility = View.VISIBLE
            val inputBinding = binding.commentOverlay.commentInput.binding!!
            val editText = inputBinding.editText
            editText.performClick()
            editText.requestFocus()
            // The attach button is hidden while editing, so an edit cannot add a file.
            binding.commentOverlay.commentInput.attachButton().visibility =
                if (!isEditing) View.VISIBLE else View.GONE
            val activity = requireActivity()
            val text = binding.commentOverlay.commentInput.inputField()
            val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
            // Flag 1 asks the input method to show the keyboard implicitly for the overlay's
            // field.
            inputMethodManager.showSoftInput(text, 1)
        } else {
            binding.commentOverlay.root.visibility = View.GONE
        }
    }

    /**
     * Stops ExoPlayer and audio players. File, HTML and web fragments are left as they are.
     */
    fun stopMedia() {
        val fragment = childFragmentManager.findFragmentByTag("media_fragment")
        if (fragment is ExoPlayerVideoFragment) {
            fragment.playWhenReady = fragment.player?.isPlaying
            fragment.player?.pause()
            fragment.player?.stop()
        }
        // The two checks are separate ifs, but a fragment can match only one of these types.
        if (fragment is AudioPlayerFragment) {
            fragment.player?.pause()
            fragment.player?.stop()
        }
    }

    /**
     * Debounces detail updates. Every pending post is removed before the new one, so only the last
     * item posted within the delay reaches the adapter.
     */
    fun updateDetail(item: LessonDetailItem, delay: Long) {
        if (xe.a_2.b() > 0) {
            xe.a_2.a()
        }
        val handler = detailHandler
        // Example: onLessonViewed posts with 1000 ms, and a description update arrives 300 ms
        // later with 200 ms; only the second runs, about 500 ms after the first call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(FragmentRunnable(10, this, item), delay)
    }

    /**
     * Comments without an image URL do nothing.
     */
    override fun onCommentImageClicked(item: PostComment) {
        val imageUrl = item.image_url
        if (imageUrl != null) {
            // Replaces every "/normal/" with "/big/", case-sensitive, so ".../normal/a.jpg"
            // becomes ".../big/a.jpg".
            imagePreviewUrl.value = imageUrl.replace("/normal/", "/big/", false)
        }
    }

    override fun onPlaybackStarted() {}

    override fun onPlaybackStopped() {}

    /**
     * Stored under "playback_speed" for later playback.
     */
    override fun onPlaybackSpeedChanged(speed: Float) {
        authSession.preferences.put(speed, "playback_speed")
    }

    /**
     * PendingAction mode 1 runs only when runWithLogin finds the user logged in.
     */
    override fun onCommentReply(item: PostComment) {
        runWithLogin(PendingAction(1, this, item))
    }

    /**
     * Comments without an id are ignored, as in onCommentLike.
     */
    override fun onCommentUnlike(item: PostComment) {
        val id = item.id
        if (id != null) {
            viewModel.unlikeCommentId.value = id
        }
    }

    override fun onFullscreenClicked() {
        if (!isFullscreen) {
            enterFullscreen()
        }
    }

    /** The rating chosen in the rating dialog is sent for this lesson, replacing the user's earlier one. */
    override fun onLessonRating(rating: Int) {
        // Example: an earlier rating with id 9 and a new score of 4 gives (true, lesson id, 4, 9);
        // a first rating gives (false, lesson id, 4, null).
        val current = lesson.rating
        viewModel.ratingRequest.value = RateLessonRequest(current != null, lesson.id, rating, current?.id)
    }

    /**
     * Runs only when lesson_seen is exactly false; null or true does nothing.
     */
    override fun onLessonViewed() {
        if (lesson.lesson_seen == false) {
            lesson.lesson_seen = true
            val lessonCopy = lesson.copy(lesson_seen = true)
            updateDetail(LessonDetailItem(lessonCopy, downloadItem), 1000L)
            analytics.logEvent((args.lesson.id ?: 0).toString(), "lesson")
        }
    }

    override fun onCommentLike(item: PostComment) {
        val id = item.id
        if (id != null) {
            viewModel.likeCommentId.value = id
        }
    }

    /**
     * Landscape enters fullscreen; any other orientation goes through exitFullscreen, which itself
     * refuses in picture-in-picture or when not fullscreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
    }

    /**
     * Listeners are registered in onCreate, not on the view, so results from dialogs still arrive
     * when the view was recreated while they were open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is held until the end of onViewCreated, where
        // startPostponedEnterTransition releases it after the adapters are set.
        setupTransitions()
        postponeEnterTransition()
        // Copied once here, so a later change to the args does not reset it.
        commentIdToShow = args.commentId
        // Each request key gets its own listener mode, 0 to 8, which the result producers must use
        // unchanged.
        setFragmentResultListener("note_result_key", LessonDetailResultListener(this, 0))
        setFragmentResultListener("request_key_pdf_reader", LessonDetailResultListener(this, 1))
        setFragmentResultListener("request_key_video_quality", LessonDetailResultListener(this, 2))
        setFragmentResultListener("request_key_video_subtitles", LessonDetailResultListener(this, 3))
        setFragmentResultListener("request_key_video_settings", LessonDetailResultListener(this, 4))
        setFragmentResultListener("request_key_video_speed", LessonDetailResultListener(this, 5))
        setFragmentResultListener("request_key_video_help", LessonDetailResultListener(this, 6))
        setFragmentResultListener("request_key_lesson_rating", LessonDetailResultListener(this, 7))
        setFragmentResultListener("request_key_bottom_dialog", LessonDetailResultListener(this, 8))
        // observeForever keeps this observer active even while the fragment is stopped.
        viewModel.refreshTrigger.observeForever(refreshObserver)
        // Tied to the fragment, as the comments adapter is: a rebuilt view is not handed the loaded page again.
        viewModel.comments.observe(this, LessonDetailObserver(this, 2))
    }

    /**
     * The orientation request is made before inflation, so the first layout already uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        orientationRequest = 13
        requireActivity().requestedOrientation = 13
        // This assignment is what the binding getter later casts.
        viewBinding = LessonDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dropping the web player reference and the forever observer here releases the last links that
     * outlive the view.
     */
    override fun onDestroy() {
        webPlayerRef = null
        viewModel.refreshTrigger.removeObserver(refreshObserver)
        super.onDestroy()
    }

    /**
     * Restores the system bars and the requested orientation when the view goes, even if the view
     * was fullscreen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showSystemBars()
        orientationRequest = null
        // The activity gets 1 here while the mirror field becomes null.
        requireActivity().requestedOrientation = 1
        isFullscreen = false
    }

    /**
     * Entering picture-in-picture first pops the destination with this id if it is on top, hides
     * the comment inputs and forwards to the active player fragment; leaving restores the inputs
     * only where canComment allows.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        val fragment = childFragmentManager.findFragmentByTag("media_fragment")
        if (isInPictureInPictureMode) {
            // A null current destination leaves the back stack alone.
            val destination = navController.currentDestination
            if (destination != null && destination.id == 2131362918) {
                navController.popBackStack()
            }
            // Both inputs are hidden while the window is small.
            binding.commentInput.visibility = View.GONE
            binding.llCommentInput.visibility = View.GONE
            if (fragment != null && fragment is ExoPlayerVideoFragment) {
                fragment.enterPictureInPicture()
            } else if (fragment != null && fragment is WebVideoPlayerFragment) {
                fragment.enterPictureInPicture()
            }
        } else {
            if (fragment != null && fragment is WebVideoPlayerFragment) {
                fragment.exitPictureInPicture()
            } else if (fragment != null && fragment is ExoPlayerVideoFragment) {
                fragment.exitPictureInPicture()
            }
            binding.llCommentInput.visibility = if (canComment()) View.VISIBLE else View.GONE
            binding.commentInput.visibility = if (canComment()) View.VISIBLE else View.GONE
        }
        // The flag is updated before super, so playNextLesson sees the new mode from then on.
        this.isInPictureInPicture = isInPictureInPictureMode
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    /**
     * Each resume logs a select_content event for this lesson. While a video is casting, the
     * screen returns to the lessons instead of resuming.
     */
    override fun onResume() {
        super.onResume()
        // A null id is logged as "0".
        val id = (lesson.id ?: 0).toString()
        val bundle = Bundle()
        bundle.putString("content_type", "lesson")
        bundle.putString("content_id", id)
        bundle.putString("origin", "app")
        analytics.firebaseAnalytics.logEvent("select_content", bundle)

        // Casting a video hands control back at once through returnToLessons.
        if (isCasting() && lesson.isVideo) {
            returnToLessons()
        } else {
            // The remove-then-add pair keeps exactly one registration of the listener.
            if (scrollListener != null) {
                binding.recyclerView.removeOnScrollListener(scrollListener!!)
                binding.recyclerView.addOnScrollListener(scrollListener!!)
            }

            // The listener is rebuilt on every resume after onStop cleared it.
            if (orientationListener == null) {
                val listener = FullscreenOrientationListener(this, requireContext(), 0)
                orientationListener = listener
                listener.enable()
            }

            // The flag is cleared before the call, so a call that defers again sets it afresh.
            if (needsNextLessonOnResume) {
                needsNextLessonOnResume = false
                playNextLesson()
            }

            // The comments adapter and its header are created once per fragment and reused on
            // later resumes.
            if (commentsAdapter == null) {
                val adapter = PostCommentsAdapter(this, authSession)
                commentsAdapter = adapter
                adapter.setHasStableIds(true)
                commentsAdapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }

            if (commentsHeaderAdapter == null) {
                val adapter = SectionHeaderAdapter(2)
                commentsHeaderAdapter = adapter
                adapter.setHasStableIds(true)
                commentsHeaderAdapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }

            // The header list always holds one item; addCommentsHeader decides whether the header
            // adapter joins the concat adapter.
            commentsHeaderAdapter?.submitList(listOf(PostCommentsHeader()))

            // Guests never get the comments adapter added to the list.
            if (authSession.isLoggedIn()) {
                if ((commentsAdapter?.itemCount ?: 0) > 0) {
                    addCommentsHeader()
                }
                val adapter = commentsAdapter
                if (adapter != null) {
                    concatAdapter?.addAdapter(adapter)
                }
            }

            updateCommentInputVisibility()

            // The flag lives in the view model, so the lesson data, comments and targeted comment
            // are requested once per view model, not on every resume.
            if (!viewModel.isDataLoaded) {
                viewModel.isDataLoaded = true
                // Media starts here only when navigation passed a download item.
                if (args.downloadItem != null) {
                    showMedia()
                }
                setData()
                loadComments()
                // Example: opening with commentId 315 requests that comment for this lesson; -1
                // requests nothing.
                if (commentIdToShow > 0) {
                    val request = CommentByIDRequest(lesson.id ?: -1, commentIdToShow)
                    viewModel.commentByIdRequest.value = request
                }
            }
        }
    }

    /**
     * Pending detail updates and deferred actions are dropped, so none touches the view while
     * stopped.
     */
    override fun onStop() {
        // Clearing both handlers here is why updateDetail and postDeferred work never runs after
        // the screen stops.
        detailHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        if (scrollListener != null) {
            binding.recyclerView.removeOnScrollListener(scrollListener!!)
        }
        // Disabling before nulling stops orientation callbacks; onResume makes a new listener.
        orientationListener?.disable()
        orientationListener = null
        hideNextLesson()
        super.onStop()
    }

    /**
     * The order matters: the lesson and download item are set before the first updateDetail, and
     * the concat adapter is ready before it is attached to the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, LessonDetailCallback(this, 1))
        // Publishes the lesson to the view model before any observer reacts.
        viewModel.lesson.value = lesson
        // The download item from the args replaces whatever the field held from a previous view.
        downloadItem = args.downloadItem
        sessionState.value = authSession.getState()

        viewModel.deleteResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(0, EmptyCallback(2)))
        viewModel.likeResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(0, EmptyCallback(2)))
        viewModel.unlikeResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(0, EmptyCallback(2)))
        sessionState.observe(viewLifecycleOwner, ObserverFunctionAdapter<Any?>(0) { LiveDataHandler(this, 6)(it) })
        viewModel.moreComments.observe(viewLifecycleOwner, LessonDetailObserver(this, 3))
        viewModel.postCommentResult.observe(viewLifecycleOwner, LessonDetailObserver(this, 4))
        viewModel.nextLesson.observe(viewLifecycleOwner, LessonDetailObserver(this, 5))
        viewModel.seenResult.observe(viewLifecycleOwner, LessonDetailObserver(this, 6))
        viewModel.commentByIdResult.observe(viewLifecycleOwner, LessonDetailObserver(this, 7))
        viewModel.reportResult.observe(viewLifecycleOwner, LessonDetailObserver(this, 0))
        viewModel.editCommentResult.observe(viewLifecycleOwner, LessonDetailObserver(this, 1))
        editingComment.observe(viewLifecycleOwner, ObserverFunctionAdapter<Any?>(0) { LiveDataHandler(this, 2)(it) })
        replyTarget.observe(viewLifecycleOwner, ObserverFunctionAdapter<Any?>(0) { LiveDataHandler(this, 3)(it) })
        viewModel.favoriteResult.observe(viewLifecycleOwner, ResultObserver(this, 0))
        viewModel.ratingResult.observe(viewLifecycleOwner, ResultObserver(this, 1))
        viewModel.uploadFileResult.observe(viewLifecycleOwner, ObserverFunctionAdapter<Any?>(0) { LiveDataHandler(this, 4)(it) })
        imagePreviewUrl.observe(viewLifecycleOwner, ObserverFunctionAdapter<Any?>(0) { LiveDataHandler(this, 5)(it) })

        // Changed rows animate over 400 ms.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator?.changeDuration = 400L
        binding.recyclerView.requestFocus()

        // A reused detail adapter keeps its rows but has its favorite state reset from
        // lesson.favorite for the new view.
        val currentDetailAdapter = detailAdapter
        if (currentDetailAdapter == null) {
            val state = if (lesson.favorite == true) {
                LessonDetailAdapter.FavoriteRequestState.INITIAL_FAVORITE
            } else {
                LessonDetailAdapter.FavoriteRequestState.NORMAL
            }
            val adapter = LessonDetailAdapter(this, accessManager, authSession, state)
            detailAdapter = adapter
            adapter.setHasStableIds(true)
            detailAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        } else {
            val state = if (lesson.favorite == true) {
                LessonDetailAdapter.FavoriteRequestState.INITIAL_FAVORITE
            } else {
                LessonDetailAdapter.FavoriteRequestState.NORMAL
            }
            currentDetailAdapter.setFavoriteState(state)
        }

        // Only the first related item is shown, and its adapter is created once. resetRelatedItems
        // clears it so that a later view can build a new one.
        val related = lesson.relatedItens?.firstOrNull()
        if (relatedAdapter == null && related != null) {
            val adapter = MultiViewTypeAdapter(this)
            relatedAdapter = adapter
            adapter.setHasStableIds(true)
            relatedAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            relatedAdapter?.submitList(listOf(related))
        }

        // The placeholder keeps the detail item non-null; with status 5 it does not count as
        // downloaded.
        if (downloadItem == null) {
            downloadItem = DownloadItem(download_status = 5)
        }

        // Delay 0 still goes through the handler, so the item arrives after this method returns.
        val lessonCopy = lesson.copy()
        updateDetail(LessonDetailItem(lessonCopy, downloadItem), 0L)

        // SHARED_STABLE_IDS requires every item id to be unique across all chained adapters. The
        // detail adapter is always first.
        if (concatAdapter == null) {
            val config = ConcatAdapter.Config.Builder()
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                .build()
            concatAdapter = ConcatAdapter(config, detailAdapter!!)
        }

        // The related adapter goes in at index 1, directly after the details, and only once.
        val relatedItemsAdapter = relatedAdapter
        if (relatedItemsAdapter != null) {
            val adapters = concatAdapter?.adapters
            if (adapters != null && !adapters.contains(relatedItemsAdapter)) {
                val size = concatAdapter?.adapters?.size ?: 0
                // The size check keeps index 1 valid for addAdapter.
                if (size > 0) {
                    concatAdapter?.addAdapter(1, relatedItemsAdapter)
                }
            }
        }

        // Setting the adapter again on a new view reattaches the same concat adapter and its
        // state.
        binding.recyclerView.adapter = concatAdapter
        binding.commentInput.setAnonymousOption(accessManager.allowsAnonymousComments())
        binding.commentOverlay.commentInput.setAnonymousOption(accessManager.allowsAnonymousComments())

        // A picture kept by the view model survives view recreation; the attachment is
        // recompressed from it, and both inputs show the original file.
        if (viewModel.imageFile != null) {
            val original = viewModel.imageFile
            // compressImage receives the context and 1000; its result becomes the file that is
            // uploaded.
            viewModel.attachmentFile = original?.compressImage(requireContext(), 1000)
            binding.commentInput.showAttachment(viewModel.imageFile!!)
            binding.commentOverlay.commentInput.showAttachment(viewModel.imageFile!!)
        }

        // Bound to the view's lifecycle, so the back callback is removed when the view goes.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 0))
        binding.commentOverlay.cancelText.setOnClickListener(LessonDetailClickListener(this, 0))
        binding.commentInput.setInputListener(commentInputListener)
        binding.commentInput.setOnAttachmentRemoved(LazyProvider(this, 0))
        binding.commentInput.attachButton().setOnClickListener(LessonDetailClickListener(this, 3))
        binding.commentInput.cameraButton().setOnClickListener(LessonDetailClickListener(this, 4))
        binding.commentInput.sendButton().setOnClickListener(LessonDetailClickListener(this, 5))
        binding.commentOverlay.commentInput.attachButton().setOnClickListener(LessonDetailClickListener(this, 6))
        binding.commentOverlay.commentInput.cameraButton().setOnClickListener(LessonDetailClickListener(this, 7))
        binding.commentOverlay.commentInput.sendButton().setOnClickListener(LessonDetailClickListener(this, 8))
        binding.commentInput.initialize()
        binding.nextLesson.cancelButton.setOnClickListener(LessonDetailClickListener(this, 9))
        binding.commentOverlay.root.setOnClickListener(LessonDetailClickListener(this, 10))
        binding.commentOverlay.closeButton.setOnClickListener(LessonDetailClickListener(this, 1))
        binding.commentOverlay.commentInput.setInputListener(commentInputListener)
        binding.commentOverlay.commentInput.setOnSendListener(LessonDetailResultListener(this, 9))
        binding.commentInput.setOnSendListener(LessonDetailResultListener(this, 10))
        binding.imageBack.setOnClickListener(LessonDetailClickListener(this, 2))

        // A new listener is made for each view; onResume attaches it.
        scrollListener = PagingScrollListener(this, 0)
        // Sends a 0% progress report marked as playing; the 80% threshold in saveProgress is not
        // reached.
        saveProgress(0, 0, true)
        // Releases the transition postponed in onCreate, now that the list has its adapter.
        startPostponedEnterTransition()
    }

    /**
     * Lessons without an HTML URL do nothing. Otherwise the lesson is marked seen at 100% before
     * navigation.
     */
    override fun openHtmlLesson() {
        val htmlUrl = lesson.htmlUrl
        if (htmlUrl != null) {
            hideKeyboard()
            lesson.lesson_seen = true
            viewModel.markSeen(
                requireContext(), SeenRequest(lesson.id ?: 0, null, 100.0f), downloadItem, false
            )
            safeNavigate(navController, OpenHtmlLessonAction(htmlUrl))
        }
    }

    /**
     * Unlike canComment, this ignores login and fullscreen and reads only the feature flag; a
     * missing config or feature set gives false.
     */
    override fun isCommentsEnabled(): Boolean {
        val configs = accessManager.session.getConfigs()
        if (configs != null) {
            val features = configs.features
            if (features != null) {
                return features.enableCommentLessons == true
            }
        }
        return false
    }

    /**
     * Records the lesson id in Crashlytics, then replaces the player with a new web player for the
     * action URL; this instance is not stored in webPlayerRef.
     */
    override fun onPlayerError() {
        FirebaseCrashlytics.getInstance().setCustomKey("exo_error_lesson_id", lesson.id.toString())
        val url = lesson.action?.url
        val fragment = WebVideoPlayerFragment()
        val bundle = Bundle()
        bundle.putString("url_param", url)
        fragment.arguments = bundle
        showMediaFragment(fragment)
    }

    /**
     * Every call sends a seen request with the given seconds and percent. Example: 79% sends only
     * that; 80% on an unseen lesson also marks it seen.
     */
    override fun saveProgress(percent: Int, seconds: Int, isPlaying: Boolean) {
        // The lesson counts as seen once 80% of it was played
        if (percent >= 80 && lesson.lesson_seen == false) {
            if (xe.a_2.b() > 0) {
                xe.a_2.a()
            }
            lesson.lesson_seen = true
            val lessonCopy = lesson.copy(lesson_seen = true)
            updateDetail(LessonDetailItem(lessonCopy, downloadItem), 1000L)
        }

        // The seen request goes out whether or not the threshold was crossed.
        viewModel.markSeen(
            requireContext(), SeenRequest(lesson.id ?: 0, seconds, percent.toFloat()), downloadItem, isPlaying
        )
    }

    /**
     * Keeps the order detail, related, header, comments. The header goes in at index 2 when the
     * related adapter is present, else at index 1, and only once.
     */
    fun addCommentsHeader() {
        val adapters = concatAdapter?.adapters
        if (adapters != null && !adapters.contains(commentsHeaderAdapter)) {
            val size = concatAdapter?.adapters?.size ?: 0
            if (size > 0) {
                // Example: adapters [detail, related] put the header at 2; [detail] puts it at 1.
                val hasRelated = concatAdapter?.adapters?.contains(relatedAdapter) == true
                if (hasRelated) {
                    concatAdapter?.addAdapter(2, commentsHeaderAdapter!!)
                } else {
                    concatAdapter?.addAdapter(1, commentsHeaderAdapter!!)
                }
            }
        }
    }

    override fun onCommentEdit(item: PostComment) {
        editingComment.value = item
        showCommentOverlay(true)
    }

    /**
     * Adds a comment to a copy of the list: a top-level one goes first, and a reply is appended to
     * its parent's thread.
     */
    fun addComment(comment: PostComment, replyId: Int?) {
        val currentList = commentsAdapter?.currentList?.toMutableList() ?: ArrayList<PostComment?>()
        val comments = ArrayList(currentList).toMutableList()
        // An equal comment already in the list is removed first, so submitting the same comment
        // again does not duplicate it.
        comments.remove(comment)

        // A null replyId means a top-level comment, shown at the top of the list.
        if (replyId == null) {
            comments.add(0, comment)
        } else {
            // The parent is replaced with a copy holding a new reply list, so the diff sees it
            // changed.
            comments.forEachIndexed { index, item ->
                if (item != null && item.id == replyId) {
                    val reply = item.copy().reply
                    val replies = if (reply != null && !reply.isEmpty()) {
                        item.copy().reply?.let { ArrayList(it) }
                    } else {
                        ArrayList<PostComment>()
                    }
                    val updated = item.copy(reply = replies?.let { ArrayList(it) })
                    if (updated.reply == null) {
                        updated.reply = ArrayList()
                    }
                    updated.reply?.add(comment)
                    comments[index] = updated
                }
            }
        }

        // The callback carries replyId, for use once the new list has been applied.
        commentsAdapter?.submitList(comments, FragmentRunnable(12, replyId, this))
    }

    /**
     * The kind argument 2 is accepted by openLessonAction but not used there.
     */
    override fun onActionButtonClicked() {
        pauseVideo()
        openLessonAction(lesson, LessonActionCallback(11), 2)
    }

    /**
     * Every media fragment goes into the same container under "media_fragment", which all lookups
     * in this class use.
     */
    fun showMediaFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(2131362629, fragment, "media_fragment")
        // Allowing state loss lets this run after the activity saved its state, at the cost that
        // the change may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onPlayerReady() {}

    /**
     * Appends a page of comments to the current list, dropping entries reported by this user and
     * their replies.
     */
    fun submitComments(list: ArrayList<PostComment>) {
        val currentList = commentsAdapter?.currentList?.toMutableList() ?: ArrayList<PostComment?>()
        val comments = ArrayList(currentList).toMutableList()
        // The placeholder with id -1 is removed by equality before the new page is appended.
        comments.remove(PostComment(id = -1))

        // Reported comment ids and reported user ids are read from storage under two keys; an
        // absent entry counts as an empty list.
        val reportedComments = storage.read(ReportedComments::class.java, "reported_comments") as ReportedComments?
        val commentIds = reportedComments?.ids ?: ArrayList()
        val reportedUsers = storage.read(ReportedComments::class.java, "reported_users") as ReportedComments?
        val userIds = reportedUsers?.ids ?: ArrayList()

        // Comments and users reported by this user are hidden
        val visibleComments: List<PostComment> = if (!commentIds.isEmpty() || !userIds.isEmpty()) {
            val filtered = list.filter { comment ->
                !commentIds.contains(comment.id) && !userIds.contains(comment.appuser?.id)
            }
            val mapped = filtered.map { comment ->
                val replies = comment.reply?.filter { !commentIds.contains(it.id) && !userIds.contains(it.appuser?.id) }
                comment.copy(reply = if (replies != null) ArrayList(replies) else null)
            }
            ArrayList(mapped)
        } else {
            list
        }

        // The filtered page is added after the existing comments, so pages accumulate in the order
        // they arrive.
        comments.addAll(visibleComments)
        commentsAdapter?.submitComments(comments, PendingAction(3, this, list))
    }

    override fun onExitFullscreenClicked() {
        if (isFullscreen) {
            exitFullscreen()
        }
    }

    /**
     * Commenting needs all three: a logged-in user, enableCommentLessons true, and no fullscreen.
     */
    fun canComment(): Boolean {
        val loggedIn = authSession.isLoggedIn()
        var result = false
        if (loggedIn) {
            val configs = accessManager.session.getConfigs()
            val enabled = configs?.features?.enableCommentLessons == true
            if (enabled && !isFullscreen) {
                result = true
            }
        }
        return result
    }

    /**
     * The host activity is cast to MainActivity to request its fullscreen player for this media
     * container.
     */
    override fun requestFullscreenPlayer() {
        val activity = requireActivity()
        (activity as MainActivity).requestFullscreenVideoPlayer(binding.mediaContainer, false, false)
    }

    /**
     * Hides the next lesson card and stops both its animation and its auto-hide timer.
     */
    fun hideNextLesson() {
        binding.nextLesson.root.visibility = View.GONE
        fadeAnimator.cancel()
        autoHideTimer.cancel()
    }

    /**
     * The extension is taken from lesson.file and compared in lower case, so "PDF" and "pdf" both
     * open the reader.
     */
    override fun openFile() {
        val extension = MimeTypeMap.getFileExtensionFromUrl(lesson.file.toString())!!
        val locale = Locale.getDefault()
        val lowerCaseExtension = extension.lowercase(locale)

        // PDFs open the in-app reader with the download item and a copy of the lesson without its
        // action.
        if (lowerCaseExtension == "pdf") {
            val lessonCopy = lesson.copy(action = null)
            val name = lesson.name
            safeNavigate(
                navController,
                LessonToPdfReaderAction(downloadItem, lessonCopy, name, null, false, null)
            )
        } else {
            // Any other file is logged and marked seen at 100% with 0 seconds before it is opened.
            analytics.logEvent(lesson.id.toString(), "lesson")
            viewModel.markSeen(
                requireContext(), SeenRequest(lesson.id ?: 0, 0, 100.0f), downloadItem, false
            )
            val item = downloadItem
            // A finished download is opened from its local path; only if that fails is the
            // download's lesson_file used.
            if (item != null && item.download_status == 3) {
                val file = File(downloadItem?.download_path.toString())
                if (!requireContext().openFile(file)) {
                    val lessonFile = downloadItem?.lesson_file
                    if (lessonFile != null) {
                        com.bumptech.glide.c_2.p(lessonFile, requireActivity())
                    }
                }
            } else {
                val file = lesson.file
                if (file != null) {
                    com.bumptech.glide.c_2.p(file, requireActivity())
                }
            }
            // This screen is popped after the file is handed off.
            navController.popBackStack()
        }
    }

    /**
     * Clears both inputs and deletes the kept picture and the compressed attachment from disk
     * before dropping them.
     */
    fun clearAttachment() {
        binding.commentInput.removeAttachment()
        binding.commentOverlay.commentInput.removeAttachment()
        // The files are deleted outright, so this must not run while an upload still needs them.
        viewModel.imageFile?.delete()
        viewModel.attachmentFile?.delete()
        viewModel.updateImageFile(null)
        viewModel.attachmentFile = null
    }

    // What the screen's callbacks call under other names.

    val storage get() = tokenStorage
    val mainHandler get() = handler
    val dialogHost get() = navController
    val anonymousMode get() = sessionState
    /**
     * Each read builds a new LiveData holding the state at that moment; it does not follow later
     * changes.
     */
    val sessionSource: LiveData<Any?> get() = MutableLiveData(authSession.getState())
    /** Set while the next lesson loads on the user's request; it opens once loaded. */
    var isLoadingMore: Boolean
        get() = hasPendingAction
        set(value) { hasPendingAction = value }
    /** The count of still-valid downloads, reported by observeValidDownloadCount; a new download is checked against it. */
    var currentPosition: Int = 0
    /**
     * Returns whatever currentPosition holds at the time of the call.
     */
    val downloadLauncher: Int get() = currentPosition

    @Suppress("UNCHECKED_CAST")
    val videoHelpOptions get() = videoHelpOptionsLazy as Lazy<Array<BottomSheetDialogOption>>
    @Suppress("UNCHECKED_CAST")
    val commentHelpOptions get() = moreOptionsLazy as Lazy<Array<BottomSheetDialogOption>>


    /** Replying is for logged-in users (the input is only offered to them). */
    fun runWithLogin(action: () -> Unit) {
        if (authSession.isLoggedIn()) action()
    }

    /**
     * openAction acts only for lessons with an action, but the callback runs in every case; kind
     * is ignored.
     */
    fun openLessonAction(item: Lesson, callback: () -> Unit = {}, kind: Int = 0) {
        openAction(item)
        callback()
    }

    fun postDetailUpdate(detail: LessonDetailItem, delay: Long) = updateDetail(detail, delay)

    fun playLessonMedia() = showMedia()

    fun returnLessonResult() = returnToLessons()

    fun removeCommentFromList(comment: PostComment) = removeComment(comment)

    fun insertComment(comment: PostComment, replyId: Int?) = addComment(comment, replyId)

    fun filterReportedComments(list: ArrayList<PostComment>) = submitComments(list)

    fun updateAdapterOrder() = addCommentsHeader()

    fun resetCommentSection() = closeCommentOverlay()

    fun clearTempFiles() = clearAttachment()

    fun hideLessonOverlay() = hideNextLesson()

    fun pauseMediaFragment() = pauseVideo()

    /** Before leaving for another screen the keyboard goes away. */
    fun prepareNavigation() = hideKeyboard()

    fun openLessonRating(forced: Boolean) = openRating(forced)

    /** The comment sheet: pick a picture from the gallery or take one. */
    fun showCommentHelp() = showMoreOptions()

    fun showMessageDialog(host: NavController, direction: NavDirections) = safeNavigate(host, direction)

    /**
     * Runs the action on the main looper after the current message; onStop cancels it if it has
     * not run yet.
     */
    fun postDeferred(action: () -> Any) {
        handler.post { action() }
    }

    /** While a comment goes out both inputs show their progress. */
    fun showCommentInput() {
        binding.commentInput.showSending()
        binding.commentOverlay.commentInput.showSending()
    }

    /**
     * Ends the sending state on both inputs and refreshes their send buttons.
     */
    fun hideCommentInput() {
        for (input in listOf(binding.commentInput, binding.commentOverlay.commentInput)) {
            input.onSendFinished()
            input.updateSendButton()
        }
    }

    fun hideProgress() = hideCommentInput()

    fun showUploadError() {
        hideCommentInput()
        Snackbar.make(binding.commentOverlay.root, getString(R.string.error_message), Snackbar.LENGTH_LONG).show()
    }

    /** A lesson's AI action opens its page in the browser. */
    fun openWebView(url: String) = com.bumptech.glide.c_2.o(url, requireActivity())

    /** Before the lesson reloads its related items leave the list; the new lesson brings its own. */
    fun resetRelatedItems() {
        relatedAdapter?.let { concatAdapter?.removeAdapter(it) }
        relatedAdapter = null
    }
}
