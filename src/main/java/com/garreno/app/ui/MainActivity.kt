/*
 * Hosts the app's navigation and connects view-model, config and session LiveData to observers,
 * most of which hand the value to MainActivityCallbacks with a numeric kind. Lesson downloads
 * first pass a configured limit and the runtime permission checks, then fetch the lesson detail,
 * record the download and start DownloadFileService. An openings counter in token storage decides
 * when to ask for a Play review and whether to start FirstLaunchHelper. On resume it checks Play
 * for a flexible update and keeps the listener's registration flag in the view model, so
 * stopListeningForUpdates can unregister it. Notification extras and deep links become a
 * NotificationDirection posted to pendingDirection, and picture-in-picture changes are passed on
 * to the current lesson, post or live fragment.
 */
package com.garreno.app.ui

import android.Manifest
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import app.ui.main.MainActivityCallbacks
import app.ui.main.MainViewModel
import base.BaseActivity

import cast.hasActiveSession

import com.garreno.app.R
import com.garreno.app.api.ConfigRepository
import com.garreno.app.api.Resource
import com.garreno.app.databinding.ActivityMainBinding
import com.garreno.app.di.download.DownloadFileService
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.download.insertDownload
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.NotificationDirection
import com.garreno.persistence.model.PostsViewRequest
import com.facebook.applinks.AppLinkData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import config.AppConfig

import kotlinx.coroutines.launch

import onboarding.FirstLaunchHelper

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    /**
     * Gets a value only through postValue in onNewIntent, and only when an intent resolves to a
     * direction; null is never posted here.
     */
    val pendingDirection = MutableLiveData<NotificationDirection?>()
    var castContextHolder: FirstLaunchHelper? = null

    /**
     * A Lazy read through .value, so the nav host is looked up on first use; that first use must
     * come after setContentView has placed the host fragment in the layout.
     */
    val navController = lazy {
        (supportFragmentManager.findFragmentById(2131362739) as NavHostFragment).navController
    }


    /**
     * Set in onCreate and cleared in onDestroy; callers that use binding!! throw once it is null,
     * which showErrorSnackbar catches.
     */
    var binding: ActivityMainBinding? = null
    val viewModel: MainViewModel by viewModel()
    private val appConfig: AppConfig by inject()
    private val configRepository: ConfigRepository by inject()
    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    var appUpdateChecker: k.k_2? = null
    /**
     * Carries only the delayed review request; onStop removes every callback, so the request is
     * dropped if the activity stops within five seconds of onCreate.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * When the flexible update has finished downloading, the listener is unregistered before
     * completeUpdate installs it and restarts the app.
     */
    val updateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            stopListeningForUpdates()
            appUpdateManager.completeUpdate()
        }
    }

    val settingsLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->

    }

    // After the user answers a permission request, the pending lesson download is retried.
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Passing -1 as the count makes the check count >= maxDownloads fail for any limit of
            // 0 or more, so a retry never shows the limit dialog.
            viewModel.lesson?.also { startDownload(it, -1) }
        }
    }

    fun requestAppReview() {
        // The count is incremented once per onCreate, so it includes recreations and not only cold
        // starts.
        val openings = tokenStorage().get(Int::class.java, "app_openings") ?: 0

        val currentTime = System.currentTimeMillis()
        val lastReviewTime = tokenStorage().get(
            Long::class.java, "last_app_rate_time"
        ) ?: 0L

        // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms (three days) and fits in an Int; for example,
        // 8 openings and no stored time (0) passes at once.
        if (openings >= 8 && currentTime - lastReviewTime >= 3 * 24 * 60 * 60 * 1000) {

            // The time is stored before the flow is requested, so the next attempt waits three
            // days even if the request fails.
            tokenStorage().put(System.currentTimeMillis(), "last_app_rate_time")

            val manager: ReviewManager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The flow is launched only with the ReviewInfo from a successful request;
                    // Play decides whether a dialog actually appears.
                    manager.launchReviewFlow(this@MainActivity, task.result)
                }
            }
        }
    }

    /**
     * Starts downloading [item] when fewer than the allowed number of downloads exist and all
     * needed permissions are granted; otherwise shows the limit dialog or asks for a permission.
     */
    fun startDownload(item: Lesson, count: Int): Boolean {
        val maxDownloads = appConfig.maxDownloads()
        // count is supplied by the caller; with a limit of 5, a count of 5 shows the dialog and
        // returns false.
        if (count >= maxDownloads) {
            // maxDownloads chooses the plural form and also fills the number into the text.
            val limitText = resources.getQuantityString(2131886082, maxDownloads, maxDownloads)
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(2132017545))
                .setMessage(getString(2132017567, limitText))
                .setPositiveButton(getString(2132018533)) { dialog, _ -> dialog.dismiss() }
                .show()
            return false
        }
        // Stored so permissionLauncher's callback can retry this lesson once the user answers.
        viewModel.lesson = item
        val sdkInt = Build.VERSION.SDK_INT
        // Checks in order: API 33+ needs notification permission, API 29 and below needs write
        // storage, and below 33 read storage is also required; for example, on API 31 only the
        // read-storage branch applies.
        if (sdkInt >= 33 && !permissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else if (sdkInt <= 29 && !permissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            if (sdkInt > 32 || permissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                val id = item.id
                if (id != null) {
                    // Runs in the activity's lifecycle scope, so the fetch is cancelled if the
                    // activity is destroyed first.
                    lifecycleScope.launch {
                        val result = viewModel.getLessonDetail(id)
                        // On a failed detail fetch the user sees a snackbar, and a broadcast
                        // limited to this package, with action "status_" plus the package name,
                        // carries the original item as a DownloadItem.
                        if (result.status != Resource.Status.SUCCESS) {
                            val view: View = binding!!.coordinatorLayout
                            val snackbar = Snackbar.make(view, getString(2132017611), Snackbar.LENGTH_LONG)
                            snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, 2131100827))
                            snackbar.setTextColor(ContextCompat.getColor(view.context, 2131100830))
                            snackbar.show()
                            val statusIntent = Intent()
                            statusIntent.action = "status_$packageName"
                            statusIntent.setPackage(packageName)
                            statusIntent.putExtra(DownloadItem::class.java.name, item.toDownload())
                            sendBroadcast(statusIntent)
                            return@launch
                        }
                        // A successful result with no data ends the coroutine silently.
                        val lesson = result.data ?: return@launch
                        val download = lesson.toDownload()
                        // The download is recorded before the service is started with the same
                        // DownloadItem as an extra.
                        insertDownload(this@MainActivity, download)
                        val serviceIntent = Intent(this@MainActivity, DownloadFileService::class.java)
                        serviceIntent.putExtra(DownloadItem::class.java.name, download)
                        serviceIntent.setPackage(packageName)
                        startService(serviceIntent)
                    }
                }
                // true means the request was accepted, not that the download finished; it is also
                // returned when the lesson has no id and nothing is fetched.
                return true
            }
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // false after a permission request was launched; the permission callback retries the
        // download later.
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so fragments restored from saved state are built by the
        // factory resolved from Koin.
        supportFragmentManager.fragmentFactory = get()
        // Defaults to automatic bar styling; a theme boolean then chooses dark or light, and any
        // failure reading it keeps the default.
        var before = SystemBarStyle.auto(
            Color.TRANSPARENT, Color.TRANSPARENT
        )
        try {
            val typedArray = obtainStyledAttributes(
                R.style.Theme_EDM, i7.a_2.a
            )
            val styleId = typedArray.getBoolean(0, false)
            typedArray.recycle()
            before = when (styleId) {
                false -> SystemBarStyle.dark(Color.TRANSPARENT)

                else -> SystemBarStyle.light(
                    Color.TRANSPARENT, Color.TRANSPARENT
                )
            }
        } catch (ignore: Exception) {
        }
        // Edge-to-edge is turned on only from API 29 (Q); below that the default system bars stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            enableEdgeToEdge(
                statusBarStyle = before, navigationBarStyle = before
            )
        }
        // Window styling is applied before super.onCreate and before the content view is set.
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding!!.root)


        val appInfo = binding!!.root
        // Padding the root by the system-bar insets keeps content out from under the bars; the
        // insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(appInfo) { view, windowInsets ->
            val systemBars =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom,
            )
            windowInsets
        }


        val openings = tokenStorage().get(Int::class.java, "app_openings") ?: 0

        // Written back before any reader: the delayed review request and the first-launch check
        // further down both see the new value.
        tokenStorage().put(openings + 1, "app_openings")


        // FLAG_SECURE is set only when the config asks to prevent recording and the access manager
        // does not allow it; a null config leaves the window unflagged.
        if (accessManager().configs()?.prevent_screen_recording == true && !accessManager().isScreenRecordingAllowed()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }


        // Each emission builds a new MainActivityCallbacks with a kind number; the observers here
        // use kinds 0 to 5.
        configRepository.configLive.observe(this) { config ->
            MainActivityCallbacks(this, 4)(config)
        }

        viewModel.questionEvent.observe(this) {
            showErrorSnackbar()
        }

        viewModel.visibility.observe(this) {
            // A null value hides the coordinator layout just as false does.
            binding?.coordinatorLayout?.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        events.observe(this) { event ->
            MainActivityCallbacks(this, 1)(event)
        }

        viewModel.logoutSuccess.observe(this) {
            if (it == true) {
                clearUserData()
            }
        }

        viewModel.platform.observe(this) { platform ->
            MainActivityCallbacks(this, 3)(platform)
        }

        viewModel.postsViewed.observe(this) { MainActivityCallbacks(this, 2)(it) }

        // On each session change the points are refreshed before callback kind 5 runs.
        accessManager().sessionState.observe(this) {
            updatePoints()
            MainActivityCallbacks(this, 5)(it)
        }


        // Flips the view model's toggle on every onCreate, recreations included.
        toggleState()

        syncViewedPosts()


        // The launch intent goes through the same handling as later intents; the nav controller is
        // ready because setContentView has already run.
        onNewIntent(intent)

        checkInvalidDownloads()


        // After five seconds requestAppReview checks the opening count and the time since the last
        // prompt.
        mainHandler.postDelayed(Runnable {
            requestAppReview()
        }, 5000)


        // Reads the count written above, so it is at most 1 only on the first onCreate with an
        // empty counter (0 stored, 1 written).
        if ((tokenStorage().get(Int::class.java, "app_openings") ?: 0) <= 1) {
            castContextHolder = FirstLaunchHelper(this)
            castContextHolder?.start { }
        }

    }


    fun checkInvalidDownloads() {
        viewModel.checkInvalidDownloads(this)
    }

    /**
     * Stored viewed posts are handed to the view model only when there are some and the user is
     * logged in; otherwise they stay stored.
     */
    fun syncViewedPosts() {
        val liveData = tokenStorage().get(
            PostsViewRequest::class.java, "viewed_posts"
        )

        if (liveData == null || liveData.posts.isNullOrEmpty()) return
        if (accessManager().isLoggedIn()) viewModel.viewedPosts.value = liveData
    }

    override fun onDestroy() {
        // Runs before binding is cleared and before super.onDestroy.
        stopListeningForUpdates()
        binding = null
        super.onDestroy()
    }

    fun stopListeningForUpdates() {
        // The flag in the view model keeps the listener from being unregistered when it was never
        // registered or is already off.
        if (!viewModel.isUpdateListenerRegistered) return
        appUpdateManager.unregisterListener(updateListener)
        viewModel.isUpdateListenerRegistered = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getNotificationDirectionFromIntent reads the activity's intent property, so it must be
        // replaced first.
        setIntent(intent)
        val direction = getNotificationDirectionFromIntent()

        if (direction != null) {
            pendingDirection.postValue(direction)
        }

        try {
            // Any failure resolving the nav controller or the deep link is printed and does not
            // stop the rest of the method.
            navController.value.handleDeepLink(intent)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }

        AppLinkData.fetchDeferredAppLinkData(this@MainActivity) { appLinkData ->
        }
    }

    override fun onResume() {
        super.onResume()
        updatePoints()
        // Asked on every resume; the callback runs once Play returns the update info.
        val cyclePeriodicTask = appUpdateManager.appUpdateInfo
        cyclePeriodicTask.addOnSuccessListener { info ->
            MainActivityCallbacks(this, 0)(info)
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                appUpdateManager.registerListener(updateListener)
                viewModel.isUpdateListenerRegistered = true
                // A flexible update downloads in the background; updateListener completes it once
                // the status is DOWNLOADED.
                appUpdateManager.startUpdateFlow(
                    info, this, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                )
            }
        }

    }

    override fun onStop() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    fun getCurrentFragment(): Fragment? {
        var navHostFragment =
            supportFragmentManager.findFragmentById(2131362739)
        // The nav host's primary child decides the path: MainFragment reports its own current
        // fragment; otherwise the first child of the activity's primary navigation fragment is
        // used.
        val childFragments = navHostFragment?.childFragmentManager?.primaryNavigationFragment

        val currentFragment = when (childFragments) {
            is MainFragment -> childFragments.currentFragment()
            else -> supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.get(0)
        }

        return currentFragment
    }

    fun toggleState() {

        // A null value counts as false, so the first toggle sets it to true.
        val isInPiPMode = viewModel.toggle.value

        if (isInPiPMode == true) {
            viewModel.toggle.value = false
        } else {
            viewModel.toggle.value = true
        }


    }

    /**
     * Only PostDetailFragmentV2, LiveFragment and LessonDetailFragment are notified;
     * PostDetailFragmentV2 gets the enter or exit call as well as the general callback.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        val currentFragment = getCurrentFragment()
        if (currentFragment != null && currentFragment is PostDetailFragmentV2) {

            when (isInPictureInPictureMode) {
                true -> {
                    currentFragment.onEnterPictureInPicture()
                }

                else -> {
                    currentFragment.onExitPictureInPicture()
                }
            }

            currentFragment.onPictureInPictureModeChanged(isInPictureInPictureMode)
        }

        if (currentFragment != null && currentFragment is LiveFragment) {
            currentFragment.onPictureInPictureModeChanged(isInPictureInPictureMode)

        }

        if (currentFragment != null && currentFragment is LessonDetailFragment) {
            currentFragment.onPictureInPictureModeChanged(isInPictureInPictureMode)
        }

    }

    fun enterPictureInPicture(
        playerView: FrameLayout,
        isPortrait: Boolean,
        isControlsVisible: Boolean,
    ) {

        // Without the system picture-in-picture feature nothing happens.
        val hasPiPFeature =
            packageManager.hasSystemFeature("android.software.picture_in_picture")
        when {
            hasPiPFeature -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val pictureInPictureParamsBuilder =
                        PictureInPictureParams.Builder()
                            .setActions(listOf())
                    val rect = Rect()
                    playerView.getGlobalVisibleRect(rect)
                    playerView.getGlobalVisibleRect(rect)
                    // Portrait players use 9:16 and all others 16:9.
                    val currentAspectRatio = when {
                        isPortrait -> Rational(9, 16)
                        else -> Rational(16, 9)
                    }
                    pictureInPictureParamsBuilder.setAspectRatio(currentAspectRatio)

                    // The visible-rect hint is set for portrait players only while controls show,
                    // and for landscape players only while they are hidden.
                    when {
                        isPortrait -> {
                            if (isControlsVisible) {
                                pictureInPictureParamsBuilder.setSourceRectHint(rect)
                            }
                        }

                        else -> {
                            if (isControlsVisible.not()) {
                                pictureInPictureParamsBuilder.setSourceRectHint(rect)
                            }
                        }
                    }

                    when {
                        // From API 31 (S) the window may enter picture-in-picture by itself, and
                        // seamless resizing is turned off.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                            pictureInPictureParamsBuilder.setAutoEnterEnabled(true)
                            pictureInPictureParamsBuilder.setSeamlessResizeEnabled(false)
                        }
                    }

                    enterPictureInPictureMode(pictureInPictureParamsBuilder.build())
                } else {
                    // Below API 26 the call takes no parameters, so aspect ratio and hint are not
                    // set.
                    enterPictureInPictureMode()
                }
            }
        }
    }

    /**
     * Called when the user leaves the app, for example with the home button; only playable video
     * screens ask for picture-in-picture.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        val currentFragment = getCurrentFragment()

        if (currentFragment != null) {
            if (currentFragment is LessonDetailFragment) {
                when {
                    // The comparison is case-sensitive, so only the exact type "VIDEO" qualifies.
                    currentFragment.args.lesson.type.equals("VIDEO", false) -> {
                        enterPictureInPicture(
                            currentFragment.binding.playerContainer, false, false
                        )
                    }
                }
            }

            if (currentFragment is PostDetailFragmentV2) {
                // A null post gives a null type, which is not equal to "VIDEO", so nothing
                // happens.
                when (currentFragment.post?.type.equals("VIDEO", false) && currentFragment.post?.action?.can_access == true) {
                    true -> {
                        enterPictureInPicture(
                            currentFragment.binding.videoContainer, false, false
                        )

                    }

                    else -> {

                    }
                }
            }

            if (currentFragment is LiveFragment) {
                when (currentFragment.isStreaming) {
                    true -> {
                        // Live streams pass the post's portrait flag and always report controls as
                        // visible.
                        enterPictureInPicture(
                            currentFragment.binding.videoContainer, currentFragment.post?.video_portrait == true, true
                        )

                    }

                    else -> {

                    }
                }
            }
        }
    }

    fun clearUserData() {
        // An active cast session is ended and stops playback on the receiver, then the session and
        // all downloads are cleared.
        if (castContext != null && castContext?.hasActiveSession() == true) {
            castContext?.sessionManager?.endCurrentSession(true)
        }

        accessManager().clearSession()
        viewModel.deleteAllDownloads(this)
    }

    fun updatePoints() {
        if (accessManager().isLoggedIn()) {
            // Logged-out users keep the previous value; a null points value becomes 0.
            viewModel.points.value = accessManager().points() ?: 0
        }

    }

    fun showErrorSnackbar() {
        try {
            // The snackbar stays until dismissed; Retry recreates the activity, which runs
            // onCreate again and increments the opening count.
            val snackbar = Snackbar.make(
                binding!!.root, getString(R.string.lbl_failed_to_load_data), Snackbar.LENGTH_INDEFINITE
            )

            snackbar.setAction(
                getString(R.string.lbl_retry)
            ) { recreate() }

            snackbar.setActionTextColor(
                ContextCompat.getColor(
                    this, R.color.white
                )
            )

            snackbar.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getNotificationDirectionFromIntent(): NotificationDirection? {
        // The "screen" extra wins; only when it is missing or empty is the intent's data URI
        // inspected.
        val screen = intent?.getStringExtra("screen")

        if (screen.isNullOrEmpty()) {
            val pathSegments = intent.data?.pathSegments
            val uri = intent.data?.lastPathSegment

            // For example, a path ending in /products/42 gives direction "product" with id 42,
            // while /products/abc gives null.
            if (pathSegments?.contains("products") == true) {
                if (uri != null) {
                    val id = uri.toIntOrNull()
                    if (id != null) {
                        return NotificationDirection(
                            "product", id
                        )
                    }
                }
            } else if (pathSegments?.contains("clips") == true) {
                if (xe.a_2.b() > 0) {
                    xe.a_2.a()
                }

                // A clips link keeps the last path segment as a string in data, not as a numeric
                // id.
                if (uri != null) {
                    return NotificationDirection(
                        "clips", data = uri
                    )
                }
            }

            return null
        }

        // For example, screen "post" with id "17" gives ("post", 17); a comment direction needs
        // both numeric ids, or it is null.
        return when (screen) {
            "lesson", "product", "live", "post", "story" -> {
                val id = intent.getStringExtra("id")?.toIntOrNull()
                if (id != null) NotificationDirection(
                    screen, id
                ) else null
            }

            "comment" -> {
                val postId = intent.getStringExtra("id")?.toIntOrNull()
                val commentId = intent.getStringExtra("comment_id")?.toIntOrNull()

                if (postId != null && commentId != null) NotificationDirection(
                    screen, postId, comment_id = commentId
                ) else null
            }

            else -> null
        }
    }

    // The Play install referrer client; SharedDelegate reads the referrer when its connection is set up.
    val referrerClient: com.android.installreferrer.api.InstallReferrerClient by lazy {
        // Built on first access, not when the activity is created.
        com.android.installreferrer.api.InstallReferrerClient.newBuilder(this).build()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Read by the login observer (ObserverCallback kind 10): the analytics, lazily, and the survey link's Custom Tabs binding.
    val appComponent = inject<analytics.Analytics>()
    val surveyHolder = tabs.SurveyConnectionHolder()

    // The alert dialog MainActivityCallbacks (kind 1) keeps open, at most one at a time.
    var navHostBinding: androidx.appcompat.app.AlertDialog? = null
}
