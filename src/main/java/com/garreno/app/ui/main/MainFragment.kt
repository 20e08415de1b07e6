/*
 * Runs the app's main shell: a DynamicNavHostFragment whose controller drives the bottom
 * navigation bar, plus routing of deep links, server actions, clips, lessons, products and casting
 * to destinations in that inner graph. onCreate registers fragment-result listeners. onViewCreated
 * finds the host, binds the bar, attaches destination and LiveData observers, and resets the
 * graph. mainNavController is assigned only in onViewCreated, and navController() returns it, so
 * most navigation methods here must run after the view exists. handleAction switches on an action
 * type string, and openDeepLink switches on URI host and path.
 */
package com.garreno.app.ui.main

import app.dispatch2.DeferredAction
import cast.CastUtils
import databinding.FragmentMainBinding
import callbacks.DialogCancelListener
import callbacks.ObserverFunctionAdapter
import mainscreen.BackStackChangeListener
import mainscreen.DataViewModel
import mainscreen.DelayedCommentAction
import mainscreen.EmailConfirmationAction
import mainscreen.FragmentActionCallable
import mainscreen.LayoutDismissListener
import mainscreen.LessonDialogClickListener
import mainscreen.LiveDataObserver
import mainscreen.LiveStreamAction
import mainscreen.MainFragmentDialogClickListener
import mainscreen.MainFragmentListener
import mainscreen.MainResultListener
import mainscreen.MainToAuthAction
import mainscreen.MainToWebviewAction
import mainscreen.TimelineAction
import mainscreen.VideoCastAction
import app.ui.click.ObserverCallback
import results.FragmentResultSender
import state.AppStateHolder
import utils.ImageLoader

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import androidx.navigation.NavDirections
import app.ui.callbacks.AccessManager
import app.ui.main.MainViewModel
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import androidx.navigation.ui.setupWithNavController

import com.bumptech.glide.c_2
import com.garreno.app.R
import com.garreno.app.api.Resource.Status
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.garreno.app.utils.cast.CastPlayStatus
import com.garreno.persistence.model.Action
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.RequestPlayOnTV
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the main navigation graph together with the bottom navigation bar.
 */
class MainFragment : BaseFragment() {

    /**
     * Main-looper handler for the delayed comment opening. openPostComments and onStop clear every
     * pending callback on it, so at most one delayed opening waits at a time and none runs after
     * the fragment stops.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Fragment-scoped view model from Koin. It holds pendingClipNavigation, playOnTvRequest,
     * mainEvents and the clip-access fetch used below.
     */
    val viewModel: DataViewModel by viewModel()
    private val appStateHolder: AppStateHolder by inject()
    private var backStackListener: BackStackChangeListener? = null
    /**
     * Product that the next onResume opens. It is cleared right after, so each assignment opens
     * the product at most once.
     */
    var pendingProduct: Product? = null

    val pendingCastStatus = MutableLiveData(0)

    /** The paired TV that sendToCast offers; answering the offer with its other choice forgets it. */
    val pendingData: MutableLiveData<String> get() = userRepository().pairedTvName

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Results are delivered to a MainFragmentListener.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MainFragmentListener(this)
        )

    /**
     * Acts as a guard for callers, which return early on true. Level 0 keeps this screen in the
     * back stack under the login screen.
     */
    fun navigateToLoginIfNeeded(): Boolean {
        return if (!userRepository().isLoggedIn()) {
            openLogin(0)
            true
        } else {
            false
        }
    }

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mainNavHostFragment: DynamicNavHostFragment
    lateinit var mainNavController: NavController

    /**
     * Empty options with no pop behaviour or animations. They are shared by the main-destination
     * and clip navigations.
     */
    val navOptions = NavOptions.Builder()
        .build()

    /**
     * Casts the base class's viewBinding, which onCreateView sets. It is valid only while the view
     * exists.
     */
    val mainBinding: FragmentMainBinding
        get() = viewBinding as FragmentMainBinding

    /**
     * Sets a 600 ms fade-through for entering and re-entering. openLogin and openLesson later
     * overwrite reenterTransition with their own axis transition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fade = MaterialFadeThrough().apply {
            duration = 600L
        }
        enterTransition = fade
        val reenterFade = MaterialFadeThrough().apply {
            duration = 600L
        }
        reenterTransition = reenterFade

        // Each request key gets a MainResultListener with its own index, 0 to 5, so one listener
        // class can tell which result arrived. Registering in onCreate happens once per fragment
        // instance, not once per view.
        FragmentResultSender.register(this, "request_key_login", MainResultListener(this, 0))
        FragmentResultSender.register(this, "request_key_cast_tv", MainResultListener(this, 1))
        FragmentResultSender.register(this, "request_key_create_post", MainResultListener(this, 2))
        FragmentResultSender.register(this, "request_key_confirm_email", MainResultListener(this, 3))
        FragmentResultSender.register(this, "request_key_get_lesson", MainResultListener(this, 4))
        FragmentResultSender.register(this, "request_key_open_lesson", MainResultListener(this, 5))
    }

    /**
     * Login guard first. It then returns to the main destination so the comments screen opens on
     * top of it.
     */
    fun openPostComments(post: Post, commentId: Int) {
        if (navigateToLoginIfNeeded()) return
        navigateToMainDestination()

        val args = bundleOf(
            "post" to post,
            "comment_id" to commentId
        )

        handler.apply {
            // Dropping earlier callbacks means rapid calls open only the last requested post. The
            // 600 ms delay matches the transition durations used in this class.
            removeCallbacksAndMessages(null)
            postDelayed(DelayedCommentAction(this@MainFragment, args, 0), 600)
        }
    }

    /**
     * A lesson takes priority over a post for both the video id and the host. lessonId stays null
     * when only a post is given.
     */
    fun sendPlayOnTv(lesson: Lesson?, post: Post?) {
        val videoId = if (lesson != null) lesson.video_id else post?.video_id
        val videoHost = if (lesson != null) lesson.videoHost else post?.video_host
        val lessonId = lesson?.id?.toString()

        // Nothing is requested when either the video id or the host is missing.
        if (videoId != null && videoHost != null) {
            val data = RequestPlayOnTV(
                userRepository().pairedTvName.value.toString(),
                videoId.toString(),
                lessonId,
                lesson?.product_id.toString(),
                videoHost.toString()
            )
            viewModel.playOnTvRequest.value = data
        }
    }

    /**
     * The vertical shared-axis transitions are set before navigating, so this screen slides out
     * upward and back in when the user returns.
     */
    fun openLogin(level: Int) {

        val enterAxis = MaterialSharedAxis(MaterialSharedAxis.Y, true).apply {
            duration = 600L
        }
        exitTransition = enterAxis

        val returnAxis = MaterialSharedAxis(MaterialSharedAxis.Y, false).apply {
            duration = 600L
        }
        reenterTransition = returnAxis

        // With level 1, the stack is popped up to and including mainFragment, so back does not
        // return here. Any other level leaves this screen under the login screen.
        val navOptions = if (level == 1) {
            NavOptions.Builder()
                .setPopUpTo(R.id.mainFragment, true)
                .build()
        } else null
        navController.navigateSafe(MainToAuthAction(0), navOptions)
    }

    /**
     * Horizontal shared-axis transitions for lessons. The navigation goes by destination id, so
     * unlike navigateSafe it does not check the current destination's actions.
     */
    fun openLesson(lesson: Lesson) {
        val fade = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = 600L
        }
        exitTransition = fade

        val returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 600L
        }
        reenterTransition = returnTransition
        // Pass on a copy with its first property cleared
        navController().navigate(
            R.id.lessonFragment,
            bundleOf("Lesson" to lesson.copy(null))
        )
    }

    /**
     * The guard stops a second product screen from stacking. For example, while product 3 is
     * showing, openProduct(product 5) does nothing.
     */
    fun openProduct(product: Product) {
        val bundle = bundleOf("product" to product)
        if (mainNavController.currentDestination?.id != R.id.productFragment) {
            mainNavController.navigate(R.id.productFragment, bundle)
        }
    }

    /**
     * Hides the bar without animation and detaches the destination listener so the controller
     * stops calling into a destroyed view. The listener object is kept and re-added in the next
     * onViewCreated.
     */
    override fun onDestroyView() {
        hideBottomNavigation(true)
        backStackListener?.let {
            mainNavController.removeOnDestinationChangedListener(it)
        }
        super.onDestroyView()
    }

    /**
     * pendingClipNavigation is set by openSharedClip when an access action had to run first. The
     * clip player opens on return, and the flag is cleared even when the login guard stops the
     * opening.
     */
    override fun onResume() {
        super.onResume()
        // Apply navigation if any
        if (viewModel.pendingClipNavigation) {
            openClipPlayer()
            viewModel.pendingClipNavigation = false
        }

        pendingProduct?.let { product ->
            openProduct(product)
            pendingProduct = null
        }

        // Re-syncs the bar with the current destination, without animation, after returning from
        // another screen.
        mainNavController.currentDestination?.let {
            updateBottomNavigation(it, false)
        }

        // Restores the chromecast state listener when the fragment is
        // displayed and resumed.
        castContext?.addCastStateListener(castStateListener)
    }

    override fun onPause() {
        super.onPause()
        // Removes the cast state listener while the fragment is paused.
        castContext?.removeCastStateListener(castStateListener)
    }

    /**
     * Removes a pending DelayedCommentAction so it cannot navigate after the fragment stops.
     */
    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must host a DynamicNavHostFragment under mainHostFragment. A missing fragment
        // makes this non-null cast throw.
        mainNavHostFragment = childFragmentManager.findFragmentById(
            R.id.mainHostFragment
        ) as DynamicNavHostFragment

        // Also captures the controller into mainNavController, which the listener registration
        // below relies on.
        mainBinding.bottomNavigationView.setupWithNavController(
            navController = mainNavHostFragment.navController.also {
                mainNavController = it
            },
        )

        val exploreMenuItem = mainBinding.bottomNavigationView.menu.findItem(R.id.exploreFragment)
        exploreMenuItem.isVisible = true

        // Set visibility for shorts based on feature toggle
        val shortsMenuItem = mainBinding.bottomNavigationView.menu.findItem(R.id.clipsFragment)
        // Initial state comes from the cached configs. Null configs or a missing flag hide the
        // clips tab.
        val isShortsEnabled = appViewModel().userRepository.configs()?.features?.shorts?.enabled == true
        shortsMenuItem.isVisible = isShortsEnabled
        // Checked again whenever the configs arrive or change.
        appViewModel().userRepository.session.configsLiveData.observe(viewLifecycleOwner) { shortsMenuItem.isVisible = it?.features?.shorts?.enabled == true }

        // The 100 px offset matches the hidden position in hideBottomNavigation, so the first
        // showBottomNavigation slides the bar up rather than returning early.
        mainBinding.bottomNavigationView.translationY = 100f

        // Setting these listeners replaces the one setupWithNavController installed, so tab taps
        // go through MainFragmentListener.
        mainBinding.bottomNavigationView.setOnItemSelectedListener(MainFragmentListener(this))
        mainBinding.bottomNavigationView.setOnItemReselectedListener(MainFragmentListener(this))

        // The listener is created once per fragment instance and reused, so the instance removed
        // in onDestroyView is the same one added here.
        if (backStackListener == null) {
            backStackListener = BackStackChangeListener(this)
        }
        // NavController calls a newly added destination listener right away with the current
        // destination.
        mainNavController.addOnDestinationChangedListener(backStackListener!!)

        mainBinding.bottomNavigationView.viewTreeObserver.addOnGlobalLayoutListener(LayoutDismissListener(this, 0))

        // Every observer is bound to viewLifecycleOwner and drops off when the view is destroyed,
        // so recreating the view does not stack duplicates. The LiveDataObserver index selects the
        // handling. userState and configs share index 3 and trigger the same handling.
        appStateHolder.state.observe(viewLifecycleOwner, ObserverFunctionAdapter(3, LiveDataObserver(this, 0)))

        val mainActivity = requireActivity() as MainActivity
        val navHostBinding = mainActivity.pendingDirection
        navHostBinding.observe(viewLifecycleOwner, ObserverFunctionAdapter(3, LiveDataObserver(this, 1)))

        viewModel.mainEvents.observe(viewLifecycleOwner, ObserverCallback(this, 3))
        val userEvents = (requireActivity() as MainActivity).activityViewModel().userEvents
        userEvents.observe(viewLifecycleOwner, ObserverFunctionAdapter(3, LiveDataObserver(this, 2)))

        userRepository().userState.observe(viewLifecycleOwner, ObserverFunctionAdapter(3, LiveDataObserver(this, 3)))
        userRepository().configsLiveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(3, LiveDataObserver(this, 3)))

        // Reads the optional clipId argument passed to this fragment.
        val arguments = arguments
        val clipId = arguments?.getString("clipId")

        val graph = navController().graph

        if (clipId != null) {
            val clipBundle = Bundle().apply {
                putString("clipId", clipId)
            }
            graph.addInDefaultArgs(clipBundle)
        }

        // setGraph with null start arguments resets the inner controller's back stack to the
        // graph's start destination.
        navController().setGraph(graph, null)
    }

    /**
     * Returns false only when the login screen was opened. On the main destination, the page is
     * rebuilt for openNewComment or args (a story to open). Elsewhere, scrollToTop replaces any main entry,
     * and otherwise the existing entry is reused.
     */
    fun navigateToMainDestination(
    scrollToTop: Boolean = false, args: Bundle? = null, openNewComment: Boolean = false): Boolean {
        // Returning false tells callers that login opened instead.
        if(navigateToLoginIfNeeded()) {
            return false
        }

        val currentDestination = mainNavController.currentDestination
        if (currentDestination?.id == R.id.main_fragment) {
            if (openNewComment || args != null) {
                // Popping inclusively and navigating again gives a fresh main instance that
                // receives args.
                mainNavController.popBackStack(R.id.main_fragment, true)
                mainNavController.navigate(R.id.main_fragment, args, navOptions)
            }
        } else {
            if (scrollToTop) {
                mainNavController.popBackStack(R.id.main_fragment, true)
                mainNavController.navigate(R.id.main_fragment, args, navOptions)
            } else {
                // A non-inclusive pop returns false when main_fragment is not in the stack, and a
                // new one is then pushed. For example, with the stack main, lesson, the pop
                // succeeds and leaves main on top.
                val popped = mainNavController.popBackStack(R.id.main_fragment, false)
                if (!popped) mainNavController.navigate(R.id.main_fragment, args, navOptions)
            }
        }
        return true
    }

    private val pendingCastStatusHolder get() = pendingCastStatus

    /**
     * Passes lessonId -1 and a possibly null clipId. Each call pushes a new clips entry, with no
     * check of the current destination.
     */
    fun openClipPlayer(shortId: String? = null): Boolean {
        if(navigateToLoginIfNeeded()) {
            return false
        }

        val args = bundleOf(
            "lessonId" to -1,
            "clipId" to shortId
        )

        mainNavController.navigate(
            R.id.clipsFragment, args, navOptions
        )
        return true
    }

    // CHROMECAST

    private val castStateListener = MainFragmentListener(this)

    /**
     * Returns true when casting started or the paired-TV dialog was shown. It returns false when
     * there is neither a connected session nor a paired TV, or when starting playback does not
     * report success.
     */
    fun sendToCast(
        lesson: Lesson?,
        post: Post?,
        ): Boolean {
        val currentFragment = getCurrentNavFragment()
        // Check if a cast session is connected
        if (castContext?.let { CastUtils.isConnected(it) } == true) {
            // If the status of the current lesson or post says that chromecast should not be available,
            // inform the user that it's not possible to play the video on the chromecast
            if (lesson != null && lesson.isChromecastEnabled != true) {
                // The lesson check runs first, so when both are given, a disabled lesson stops the
                // call before the post is looked at.
                showCastErrorDialog(DeferredAction(9, this, lesson))
                return true // Prevent further action after showing the dialog
            }
            if (post != null && post.isChromecastEnabled != true) {
                showCastErrorDialog(
                    FragmentActionCallable(
                        this,
                        0,
                        currentFragment,
                        post
                    )
                )
                return true
            }
            // Send analytics event
            analytics().firebaseAnalytics.logEvent(
                "chromecast_play",
                Bundle().apply {
                    putString("os", "android")
                    putString("type", if (lesson != null) "lesson" else "post")
                    // Uses the lesson id when the lesson has one, otherwise the post id.
                    putString("item_id", lesson?.id?.toString() ?: post?.id.toString())
                }
            )
            // Start playback on the cast device
            castContext?.let {
                // Only CastPlayStatus.SUCCESS counts as handled. Any other status returns false.
                val status = CastUtils.playOnCast(
                    it,
                    requireContext(),
                    lesson,
                    post,
                    userRepository().currentUser()?.api_token
                )
                // Check if the cast video initiation was successful
                return status == CastPlayStatus.SUCCESS
            }
            return false
        } else if (userRepository().hasPairedTv()) {
            // No session is connected but a TV is paired. The dialog offers it, and the positive
            // and neutral buttons share LessonDialogClickListener with indexes 0 and 1.
            val tvName = userRepository().pairedTvName.value
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(2132017544) + tvName)
                .setMessage(getString(2132017540))
                    .setPositiveButton(
                        getString(2132017322),
                        LessonDialogClickListener(this, lesson, post, 0)
                    )
                    .setNeutralButton(
                        getString(2132017343),
                        LessonDialogClickListener(this, lesson, post, 1)
                    )
                .setNegativeButton(
                    getString(2132017321),
                    MainFragmentDialogClickListener(this, currentFragment, lesson, post)
                )
                .show()
            return true
        } else {
            // Return false to handle the case where the Chromecast is not available
            return false
        }
    }

    /**
     * Runs in lifecycleScope, so the fetch is cancelled when the fragment's lifecycle ends.
     */
    fun openSharedClip(clipId: String) {
        lifecycleScope.launch {
            val result = viewModel.fetchClipAccess(clipId)

            when (result.status) {
                Status.SUCCESS -> {
                    val response = result.data
                    val canAccess = response?.can_access == true
                    // short_id must parse as an Int. For example, "42" opens clip "42", while a
                    // non-numeric id falls through to the action branch.
                    val shortId = response?.short_id?.toIntOrNull()
                    val action = response?.action

                    when {
                        canAccess && shortId != null -> {
                            openClipPlayer(shortId.toString())
                        }
                        action != null -> {
                            // Set before the action runs, so the next onResume opens the clip
                            // player after the user comes back.
                            viewModel.pendingClipNavigation = true
                            handleAction(action)
                        }
                    }
                }
                // A failed access check still opens the player, with no specific clip. Other
                // statuses, and a success with neither access nor an action, do nothing.
                Status.ERROR -> {
                    openClipPlayer(null)
                }
                else -> {}
            }
        }
    }

    /**
     * onConfirm runs when the dialog is confirmed. The texts come from resource ids.
     */
    fun showCastErrorDialog(onConfirm: () -> Any?) {
        ImageLoader.showDialog(
            requireContext(),
            getString(2132017424),
            getString(2132017421),
            getString(2132017423),
            getString(2132017422),
            onConfirm
        )
    }

    /**
     * Handles navigation [action]s.
     *
     * @param action Navigation action to perform.
     * @param product Optional product context.
     * @param lesson Lesson the action belongs to, if any.
     * @param openExternal Whether external URLs open in the browser.
     */
    fun handleAction(
        action: Action?,
        product: Product? = null,
        lesson: Lesson? = null,
        openExternal: Boolean =
            lesson?.openInExternalBrowser != false
    ) {
        // With the defaults, openExternal is true when lesson is null or does not set
        // openInExternalBrowser to false.
        if (action == null) return

        when (action.type) {
            "INTERNAL_URL" -> {
                // No post is passed, so a matching deep link builds a bare Post from the id in the
                // URL.
                openDeepLink(action.url, null)
            }

            "EMAIL_CONFIRMATION" -> {
                    openEmailConfirmationDialog()
            }

            "PAYWALL" -> {
                openPaywall(action.url, product)
            }

            "FILE" -> {
                // With a lesson, the lesson screen opens instead of the file URL.
                if (lesson == null) {
                    action.url?.let {
                        c_2.p(it, requireActivity())
                    }
                } else {
                    openLesson(lesson)
                }
            }

            "HTML" -> {
                // The web view opens only when there is no lesson.
                lesson?.let { openLesson(it) }
                    ?: run {
                        navController().navigateSafe(
                            MainToWebviewAction(
                                action.url.toString()
                            )
                        )
                    }
            }

            "QUIZ", "SOUND", "VIDEO" -> {
                // For sound actions, a connected cast session is stopped so the audio plays on the
                // device.
                if (action.type == "SOUND") {
                    // Stop casting before the audio is played
                    if (castContext?.let { CastUtils.isConnected(it) } == true) {
                        castContext?.let { CastUtils.stopCasting(it) }
                    }
                }
                // If sendToCast returns true, VideoCastAction runs after one second instead of the
                // lesson opening. QUIZ and SOUND actions, and VIDEO when sendToCast returns false,
                // open the lesson when one is given.
                if (action.type == "VIDEO" && sendToCast(lesson, null)) {
                    runDelayed(1000L, VideoCastAction(this, 0))
                }
                else lesson?.let { openLesson(it) }
            }

            "EXTERNAL_URL" -> {
                // With a lesson, the lesson screen wins over the URL. Without one, openExternal
                // picks between handing the URL to the activity and the in-app web view.
                if (lesson == null) {
                    if (openExternal) {
                        action.url?.let {
                            c_2.o(it, requireActivity())
                        }
                    } else {
                        navController().navigateSafe(
                            MainToWebviewAction(
                                action.url.toString()
                            )
                        )
                    }
                } else {
                    openLesson(lesson)
                }
            }

            "REGISTER" -> {
                // Level 0 keeps this screen in the back stack.
                openLogin(0)
            }

            "WAITING" -> {
                // A null lesson or an empty waiting_title shows nothing. Action types with no
                // branch here are ignored.
                if (!lesson?.waiting_title.isNullOrEmpty()) {
                    ImageLoader.showDialog(
                        requireContext(),
                        lesson?.waiting_title.toString(),
                        lesson?.waiting_subtitle.toString(),
                        getString(2132018533),
                    )
                }
            }
        }
    }

    private fun openEmailConfirmationDialog() {
            // Goes through navigateSafe, so nothing happens unless the current destination defines
            // this action.
            navController().navigateSafe(
                EmailConfirmationAction(null)
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentMainBinding.inflate(inflater, container, false).also {
        // Stores the binding in the base class field that mainBinding reads.
        viewBinding = it
    }.root

    /**
     * Unlike currentFragment, this indexes the list directly, so the host must already show a
     * screen.
     */
    fun getCurrentNavFragment(): Fragment =
        mainNavHostFragment.childFragmentManager.fragments[0]

    /**
     * The clips screen is matched by its label, the other top-level screens by id. Every other
     * destination hides the bar.
     */
    fun updateBottomNavigation(destination: NavDestination, animate: Boolean) {
        when {
            destination.id == R.id.libraryFragment -> showBottomNavigation(animate)
            destination.id == R.id.exploreFragment -> showBottomNavigation(animate)
            destination.id == R.id.exploreCategoryFragment -> showBottomNavigation(animate)
            destination.id == R.id.main_fragment -> showBottomNavigation(animate)
            destination.id == R.id.searchFragment -> showBottomNavigation(animate)
            destination.label == "ClipsFragment" -> showBottomNavigation(animate)
            else -> hideBottomNavigation(animate)
        }
    }

    fun showBottomNavigation(animate: Boolean) {
        with (mainBinding.bottomNavigationView) {
            // Cancelling stops a running hide, and its end action that would set GONE does not run
            // on cancel.
            animate().cancel()
            // Already fully shown, so there is nothing to do.
            if (visibility == View.VISIBLE && translationY == 0f && mainBinding.separator.visibility == View.VISIBLE) return
            visibility = View.VISIBLE
            if (animate.not()) {
                translationY = 0f
                alpha = 1f
                mainBinding.separator.visibility = View.VISIBLE
            } else {
                // Slides up from the hidden offset over 200 ms while fading in.
                animate()
                    .withStartAction {
                        mainBinding.separator.makeViewFadeIn(context)
                    }
                    .withEndAction { alpha = 1f }
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(200L)
            }
        }
    }

    fun hideBottomNavigation(animate: Boolean) {
        with (mainBinding.bottomNavigationView) {
            // Acts only on a visible bar, so a gone bar is left as it is.
            if (visibility == View.VISIBLE)  {
                if (animate.not()) {
                    translationY = 100f
                    visibility = View.GONE
                    mainBinding.separator.visibility = View.GONE
                } else {
                    // Slides 100 px down over 200 ms and sets GONE only when the animation ends
                    // normally.
                    animate()
                        .translationY(100f)
                        .withStartAction {
                            mainBinding.separator.makeViewFadeOut(context)
                        }
                        .withEndAction { visibility = View.GONE }
                        .setDuration(200L)
                }
            }
        }
    }

    /**
     * Null or empty URLs do nothing. The scheme must equal the configured scheme exactly,
     * including case. Any other scheme is handed to the activity instead.
     */
    fun openDeepLink(url: String?, post: Post? = null) {
        if (!url.isNullOrEmpty()) {
            val parsedUrl = Uri.parse(url)

            if (parsedUrl.scheme.equals(userRepository().configs()?.urlscheme.toString(), ignoreCase = false)) {
                // The host checks run in order. A host without a numeric last segment goes to the
                // main destination and then continues to the later checks.
                if (parsedUrl.host.toString().contains("timeline")) {
                    val shortId = parsedUrl.lastPathSegment?.toIntOrNull()
                    if (shortId != null) {
                        navController().navigateSafe(
                            TimelineAction(post ?: Post(shortId), -1)
                        )
                        return
                    } else {
                        navigateToMainDestination()
                    }

                }

                if (parsedUrl.host.toString().contains("posts")) {
                    val shortId = parsedUrl.lastPathSegment?.toIntOrNull()
                    if (shortId != null) {
                        openPostComments(post = post ?: Post(shortId), commentId = -1)
                        return
                    } else {
                        navigateToMainDestination()
                    }
                }

                if (parsedUrl.host.toString().contains("story")) {
                    // Joins every digit in the path, so "/a1/b2" gives story id 12. Without
                    // digits, the bundle stays empty.
                    val shortId = parsedUrl.path.toString().filter { it.isDigit() }.toIntOrNull()
                    val bundle = Bundle()
                    if (shortId != null) {
                        bundle.putInt("story_id", shortId)
                    }
                    navigateToMainDestination(scrollToTop = true, args = bundle)
                }

                if (parsedUrl.host.toString().contains("live")) {
                    val shortId = parsedUrl.lastPathSegment?.toIntOrNull()
                    if (shortId != null) {
                        navController().navigateSafe(
                            LiveStreamAction(post ?: Post(shortId))
                        )
                        return
                    }
                }
                // This check tests the path, not the host, and it returns even when no lesson id
                // parses.
                if (parsedUrl.path.toString().contains("lesson")) {
                    val lessonId = parsedUrl.lastPathSegment?.toIntOrNull()
                    if (lessonId != null) {
                        openLesson(Lesson(id = lessonId))
                    }
                    return
                }
                // A matching product host returns whether or not an id parses. Hosts that match no
                // check do nothing.
                if (parsedUrl.host.toString().contains("product")) {
                    val productId = parsedUrl.lastPathSegment?.toIntOrNull()
                    if (productId != null) {
                        openProduct(Product(id = productId))
                    }
                    return
                }
            } else {
                c_2.o(url.toString(), requireActivity())
            }
        }
    }

    fun showDownloadConfirmDialog(downloadItem: DownloadItem) {
        // The positive button deletes the item through DownloadDeleteListener. The negative one
        // only closes the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132017564))
            .setMessage(getString(2132017563))
            .setPositiveButton(
                getString(R.string.remove),
                DownloadDeleteListener(this, downloadItem)
            )
            .setNegativeButton(
                getString(R.string.cancel),
                DialogCancelListener(0)
            )
            .show()
    }

    /** The controller of the shell's own host, where the tabs and detail screens run. */
    override fun navController(): NavController = mainNavController

    /**
     * Returns the base class's accessManager.
     */
    fun userRepository(): AccessManager = accessManager

    /**
     * Requires the fragment to be attached to a MainActivity. Otherwise requireActivity or the
     * cast throws.
     */
    fun appViewModel(): MainViewModel = (requireActivity() as MainActivity).activityViewModel()

    val mainViewModel: MainViewModel get() = appViewModel()

    /** The screen showing in the shell's host, if any. */
    fun currentFragment(): Fragment? = mainNavHostFragment.childFragmentManager.fragments.firstOrNull()

    fun openPaywall(url: String?, product: Product? = null, post_id: Int? = null) = trackPurchaseAndOpen(url, product, post_id)

    /** Navigates only when [direction] leaves from the current screen, so a double tap can't throw. */
    @JvmName("navigateSafeFrom")
    fun NavController.navigateSafe(direction: NavDirections, navOptions: NavOptions? = null) {
        if (currentDestination?.getAction(direction.actionId) != null) navigate(direction, navOptions)
    }

    /**
     * The visibility changes at once. The fade is a view Animation loaded from platform resources,
     * not the property animator used by the show and hide methods.
     */
    fun View.makeViewFadeIn(context: Context) {
        startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
        visibility = View.VISIBLE
    }

    fun View.makeViewFadeOut(context: Context) {
        startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))
        visibility = View.GONE
    }
}
