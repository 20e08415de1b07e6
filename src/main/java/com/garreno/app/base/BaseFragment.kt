/*
 * Base class for the app's screens, built on Fragment and resolving its session, access manager,
 * analytics and storage objects through Koin, with many alias accessors that all return those same
 * instances. Each screen logs a Firebase screen view after its view is created, and can wire a
 * toolbar to the nav controller, pad its root for window insets and pick Material transitions.
 * Navigation through navigateTo runs only when the current destination owns the action, and
 * openLesson chooses between a key dialog, casting and navigation. A main-thread handler and a
 * toolbar destination listener are the shared state; both are cleared in onDestroyView, and the
 * handler also in onStop.
 */
package com.garreno.app.base

import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import analytics.Analytics as AnalyticsLogger
import storage.TokenStorage as EventRecorder
import android.graphics.Color
import androidx.activity.addCallback
import app.ui.main.MainViewModel
import config.AppConfig
import config.ConfigStore
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBinding
import cast.CastHelper
import com.bumptech.glide.c_2
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.PurchaseContent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis
import com.google.firebase.analytics.FirebaseAnalytics
import extensions.hideKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lessondetail.LessonDetailDirection
import mainnav.MainLessonDirection
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.main.ToolbarNavListener
import transitions.applyMaterialTransitions

open class BaseFragment : Fragment(), KoinComponent {

    /**
     * True only when every entry is granted; an empty array gives true, because all() over no
     * elements is true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Chosen once per instance from the running API level: on API 30 and above only camera and
     * audio are listed, while API 29 and below also list WRITE_EXTERNAL_STORAGE.
     */
    val requiredPermissions = when  {
        Build.VERSION.SDK_INT >= 33 -> arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO
        )
        Build.VERSION.SDK_INT > 29 -> arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO
        )
        else -> arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Subclasses assign this. It is kept after onDestroyView, as fade end actions read it once the
     * view is gone. applyInsets does nothing while it is null.
     */
    var viewBinding: ViewBinding? = null

    /** The same binding, under the names some screens use for it. */
    var b: ViewBinding?
        get() = viewBinding
        set(value) { viewBinding = value }

    var bindingHolder: ViewBinding?
        get() = viewBinding
        set(value) { viewBinding = value }

    var _binding: ViewBinding?
        get() = viewBinding
        set(value) { viewBinding = value }


    /**
     * Resolved on first use, so it must not be read before the fragment is attached to a
     * navigation host; findNavController throws otherwise.
     */
    val navController: NavController by lazy { findNavController() }

    val authSession: AuthSession by inject()

    val analytics : AnalyticsLogger by inject()

    /**
     * Posts to the main looper, so every runDelayed block runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set by setupToolbar at most once per view and removed in onDestroyView, so a recreated view
     * can register a fresh listener.
     */
    private var destinationListener: ToolbarNavListener? = null
    val accessManager: AccessManager by inject()

    val tokenStorage: EventRecorder by inject()

    /**
     * Stays null when Play Services is unavailable or the shared instance cannot be obtained;
     * openLesson then never takes the cast branch.
     */
    var castContext: CastContext? = null

    /**
     * The block is dropped, not deferred, if onStop or onDestroyView runs before the delay ends,
     * since both clear the handler.
     */
    fun runDelayed(delayMs: Long = 300, block: () -> Unit) {
        handler.postDelayed({ block() }, delayMs)
    }

    /**
     * Looks up the shared cast context once per fragment instance, before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        val playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx)
        var sharedCastContext: CastContext? = null
        // Any other status leaves the context null without calling CastContext, so devices without
        // Play Services skip casting silently.
        if (playServicesStatus == ConnectionResult.SUCCESS) {
            try {
                sharedCastContext = CastContext.getSharedInstance(ctx)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        castContext = sharedCastContext
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The runtime subclass name picks the label, so "LoginFragment" and "AuthFragment" both
        // log R.string.login, and a class that is not listed, or is renamed, maps to an empty
        // string.
        val simpleN = javaClass.simpleName
        val screenName: String = when (simpleN) {
            "SplashFragment" -> getString(R.string.splash)
            "LoginFragment" -> getString(R.string.login)
            "AuthFragment" -> getString(R.string.login)
            "RegisterFragment" -> getString(R.string.register)
            "NotificationsFragment" -> getString(R.string.notifications)
            "ProductDescriptionFragment" -> getString(R.string.purchase_plan)
            "ProductDetailFragment" -> getString(R.string.purchase_product)
            "CastTVFragment" -> getString(R.string.cast_activity_tv)
            "HomeFragment" -> getString(R.string.home)
            "TermsFragment" -> getString(R.string.terms)
            "LessonDetailFragment" -> getString(R.string.lesson_detail)
            "ChangePasswordFragment" -> getString(R.string.change_password)
            "SettingsFragment" -> getString(R.string.settings)
            "ProfileFragment" -> getString(R.string.profile)
            "PasswordRecoveryEmailFragment" -> getString(R.string.select_recovery_method)
            "PasswordRecoveryInfosFragment" -> getString(R.string.select_recovery_method)
            "EditProfileFragment" -> getString(R.string.edit_profile_title)
            "CommunityFragment" -> getString(R.string.community)
            "PostDetailFragmentV2" -> getString(R.string.public_community_title)
            "CreatePostFragment" -> getString(R.string.new_post_title)
            "PDFReaderFragment" -> getString(R.string.pdf_reader)
            "DownloadsFragment" -> getString(R.string.download_by_files)
            "DownloadsByProduct" -> getString(R.string.download_by_product)
            "FavoritesFragment" -> getString(R.string.favorites)
            "PrivateTagPostsFragment" -> getString(R.string.private_tag)
            "QuizFragment" -> getString(R.string.quiz)
            "EmailConfirmationFragment" -> getString(R.string.email_confirmation)
            "LiveFragment" -> getString(R.string.live_event)
            "SearchFragment" -> getString(R.string.search)
            "CertificatesFragment" -> getString(R.string.certificate_page_title)
            "StoriesCameraFragment" -> getString(R.string.stories_upload)
            "StoriesPreviewFragment" -> getString(R.string.story_preview)
            "AttachmentsFragment" -> getString(R.string.attachments)
            "MyPurchasesFragment" -> getString(R.string.my_purchases)
            "MySubscriptionsFragment" -> getString(R.string.my_subscriptions)
            "SubscriptionDetailFragment" -> getString(R.string.subscription_detail)
            "SelectPostTypeFragment" -> getString(R.string.new_post_title)
            "NotebookFragment" -> getString(R.string.notebook)
            "ReadNotebookFragment" -> getString(R.string.read_notebook)
            "EditNotebookFragment" -> getString(R.string.edit_notebook)
            "HomeMenuFragment" -> getString(R.string.bottom_navigation_menu)
            else -> ""
        }

        // With an empty name no event is sent at all; otherwise the bundle carries the localized
        // label and the class's simple name.
        if(screenName.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.javaClass.simpleName)
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    override fun onDestroyView() {
        // Pending blocks are removed so none runs against the destroyed view. The binding is kept: the screens' fade
        // end actions (product loader, notifications) still read it when their animation ends after the view is gone.
        handler.removeCallbacksAndMessages(null)
        // Detaches the toolbar listener from the controller, which outlives this view, and resets
        // the field so the next setupToolbar call registers again.
        destinationListener?.let {
            navController.removeOnDestinationChangedListener(it)
            destinationListener = null
        }
        super.onDestroyView()

    }

    /**
     * Pending delayed blocks are discarded when the screen leaves the foreground; they are not
     * replayed on return.
     */
    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        super.onStop()

    }

    /**
     * Returns the grandparent only when it is a MainFragment; for any other nesting the result is
     * null, and callers using ?. then do nothing.
     */
    private fun findMainFragment(): MainFragment? {
        val p = parentFragment?.parentFragment
        return p as? MainFragment
    }

    /**
     * withResumed suspends until the lifecycle is at least RESUMED and then runs the block; the
     * coroutine belongs to lifecycleScope, so if the fragment is destroyed first the block never
     * runs.
     */
    fun launchOnResumed(block: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            lifecycle.withResumed {
                block()
            }
        }
    }

    /**
     * Sets enter and reenter only; exit and return keep whatever was set before. Each fade lasts
     * 600 ms.
     */
    fun applyFadeThroughTransitions() {
        enterTransition = MaterialFadeThrough().apply {
            duration = 600
        }
        reenterTransition = MaterialFadeThrough().apply {
            duration = 600
        }
    }

    fun applyInsetsAll() {
        applyInsets(InsetsType.INSETS_ALL)
    }

    /**
     * Z-axis shared motion of 500 ms, forward on enter and backward on return.
     */
    fun applyHorizontalTransitions() {
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
            duration = 500
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
            duration = 500
        }
    }

    fun applyYTransitions() {
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true).apply {
            duration = 600
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false).apply {
            duration = 600
        }
    }

    fun applyXTransitions() {
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = 600
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 600
        }
    }

    /**
     * Unlike applyXTransitions, this sets the exit and reenter transitions, which play on the
     * screen being left and later returned to.
     */
    fun applyXReverseTransitions() {
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = 600
        }
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 600
        }
    }


    /**
     * Does nothing until a subclass assigns viewBinding, so call it after the binding is set. It
     * replaces any inset listener already on the root.
     */
    fun applyInsets(type: InsetsType) {
        viewBinding?.let { b ->
            val topMask = WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout() or
                    WindowInsetsCompat.Type.ime()

            val bottomMask = WindowInsetsCompat.Type.navigationBars()

            // IME insets are always part of the mask
            var finalMask = WindowInsetsCompat.Type.ime()

            // Example: INSETS_TOP gives ime | systemBars | displayCutout, and INSETS_BOTTOM gives
            // ime | navigationBars.
            if (type == InsetsType.INSETS_ALL || type == InsetsType.INSETS_TOP) {
                finalMask = finalMask or topMask
            }
            if (type == InsetsType.INSETS_ALL || type == InsetsType.INSETS_BOTTOM) {
                finalMask = finalMask or bottomMask
            }

            // getInsets on a combined mask returns the largest inset per side among the types, so
            // with the keyboard open the bottom value is the keyboard height rather than the
            // navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(b.root) { v, insets ->
                val insetsCompat = insets.getInsets(finalMask)
                // Left and right padding always follow the mask; top or bottom is forced to 0 for
                // the side the type excludes, overwriting any padding the layout set there.
                v.updatePadding(
                    left = insetsCompat.left,
                    right = insetsCompat.right,
                    top = if (type == InsetsType.INSETS_ALL || type == InsetsType.INSETS_TOP)
                        insetsCompat.top else 0,
                    bottom = if (type == InsetsType.INSETS_ALL || type == InsetsType.INSETS_BOTTOM)
                        insetsCompat.bottom else 0
                )

                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }


    /**
     * Must run after the view exists, because it reads navController and requires an
     * AppCompatActivity host; otherwise the cast throws.
     */
    fun setupToolbar(
        toolbarView: Toolbar,
        title: String = "",
        navIcon: Int? = R.drawable.ic_back,
        navClickListener: (() -> Unit)? = null
    ) {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbarView)

        // Lets the toolbar follow the graph for its title and up button; the next statement then
        // replaces that title with the given one, empty by default.
        toolbarView.setupWithNavController(navController, AppBarConfiguration(navController.graph))

        (requireActivity() as AppCompatActivity).supportActionBar?.title = title

        // A null navIcon skips the icon, the up indicator and the custom click handler altogether,
        // even when navClickListener is given.
        navIcon?.let { icon ->
            toolbarView.setNavigationIcon(icon)
            (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(
                R.drawable.ic_back
            )
            (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
                true)

            // Without a listener, clicks keep the navigation behaviour set up by
            // setupWithNavController.
            navClickListener?.let { listener ->
                toolbarView.setNavigationOnClickListener {
                    listener()
                }
            }
        }

        toolbarView.visibility = View.VISIBLE

        // The listener is tied to the destination current at setup time; when the controller has
        // no current destination, no listener is added.
        val currentDestinationId: Int? = navController.currentDestination?.id

        // The null check keeps repeated calls on the same view from stacking listeners.
        if (destinationListener == null && currentDestinationId != null) {
            destinationListener = ToolbarNavListener(navIcon, toolbarView, currentDestinationId, this)
            navController.addOnDestinationChangedListener(destinationListener!!)
        }
    }

    /**
     * Three outcomes: a key dialog, casting or navigation; callback runs on the first two, and on
     * the dialog only when its positive button is pressed.
     */
    fun openLesson(
        lesson: Lesson? = null,
        callback: () -> Unit
    ) {
            val castKey = authSession.hasCastKey

            // The dialog title is the message text followed by the current key value from the
            // session's LiveData, which may still be null.
            if (castKey) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(
                        getString(R.string.courses_require_key) +
                                authSession.castKeyLiveData.value)
                    .setPositiveButton(getString(R.string.enter_key)) { _, _ ->
                        callback()
                    }
                    .setNeutralButton(getString(R.string.cancel)) { _, _ ->
                    }.show()
            } else {
                val castCtx = castContext
                // With a connected cast session the cast screen is launched and callback runs at
                // once, with no navigation here.
                if (castCtx != null && CastHelper.isConnected(castCtx)) {
                    CastHelper.launchCast(requireContext()) {
                    }
                    callback()
                } else {
                    // Transitions are set before navigating, so they apply to this change of
                    // screen.
                    applyMaterialTransitions()

                    // Only from a lesson detail screen is the given lesson passed on; the route
                    // through the main fragment sends nulls for both arguments.
                    if (this is LessonDetailFragment) {
                        navigateTo(
                            navController,
                            LessonDetailDirection(
                                lesson,
                                null)
                        )

                    } else findMainFragment()?.apply {
                            // Inside apply, these calls go to the main fragment; if none is found,
                            // nothing happens.
                            applyMaterialTransitions()
                            navigateTo(
                                navController,
                                MainLessonDirection(null, null),
                            )
                        }
                }
            }
    }

        /**
         * True only when the current destination defines the action's id, so a repeated tap after
         * the screen has already moved on does not navigate twice.
         */
        private fun NavDirections.isSafeAction(navController: NavController): Boolean =
            navController.currentDestination?.getAction(actionId) != null
        fun navigateTo(
            navController: NavController,
            direction: NavDirections,
            navOptions: NavOptions? = null
        ) {
            // An unknown action is skipped quietly instead of being handed to navigate.
            if (!direction.isSafeAction(navController)) return
            requireActivity().hideKeyboard()
            // The keyboard is hidden first, and navOptions are passed only when given, so the
            // action's own options apply otherwise.
            if (navOptions != null) navController.navigate(direction.actionId, direction.arguments, navOptions)
            else navController.navigate(direction.actionId, direction.arguments)
        }

    /**
     * Logs the purchase both to analytics and under the "purchase_content" key of the storage
     * object, then passes url on.
     */
    fun trackPurchaseAndOpen(
        url: String?,
        product: Product? = null,
        postId: Int? = null
    ) {
        // A null url returns before anything is logged.
        val urlNotNull = url ?: return
        // A product wins over postId; with neither, it logs a "subscription" with id "0" and value
        // 0.0. A product without a price logs 0.0.
        when {
            product != null -> {
                analytics.logPurchase(product.id.toString(), product.price?.toDouble() ?: 0.0, "product")
                tokenStorage.record(PurchaseContent(product.id.toString(), "product", product.price?.toDouble() ?: 0.0), "purchase_content")
            }
            postId != null -> {
                analytics.logPurchase(postId.toString(), 0.0, "post")
                tokenStorage.record(PurchaseContent(postId.toString(), "post", 0.0), "purchase_content")
            }
            else -> {
                analytics.logPurchase("0", 0.0, "subscription")
                tokenStorage.record(PurchaseContent("0", "subscription", 0.0), "purchase_content")
            }
        }
        // Runs after both records, so the purchase is logged even if this call fails.
        c_2.o(urlNotNull, requireActivity())
    }

    /** The session, under the names the screens read configs and the stored user through. */
    fun configsRepository(): AuthSession = authSession

    fun preferences(): AuthSession = authSession

    /** Shows [message] briefly under the screen's content. */
    fun showMessage(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    fun userSession(): AccessManager = accessManager

    fun authManager(): AccessManager = accessManager

    fun userManager(): AccessManager = accessManager

    fun appRepository(): AccessManager = accessManager

    /** The permissions the camera screens need, under the name the screens use. */
    val permissions: Array<String> get() = requiredPermissions

    /** The controller, under the call form the dispatch classes use. */
    @JvmName("navControllerOf")
    fun getNavController(): NavController = navController

    /** The controller screens navigate with; the shell answers with its own host's. */
    open fun navController(): NavController = navController

    /** While a request runs, the screen takes no touches, so it can't be sent twice. */
    fun onEventLoading(loading: Boolean?) {
        // Without an attached activity there is no window to change; a null loading value clears
        // the flag, just as false does.
        val window = activity?.window ?: return
        if (loading == true) window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /** navigateTo, under the call form the dispatch classes use. */
    fun navigate(navController: NavController, direction: NavDirections, navOptions: NavOptions? = null) =
        navigateTo(navController, direction, navOptions)

    /**
     * Shared with the activity, so every screen of the same activity gets one MainViewModel
     * instance.
     */
    private val sharedMainViewModel: MainViewModel by activityViewModel()

    /** The download limits and comment option read from the stored configs. */
    private val storedAppConfig: AppConfig by lazy { AppConfig(ConfigStore(tokenStorage)) }

    /**
     * Built on first use from the stored configs and then cached for the life of the fragment.
     */
    fun appConfig(): AppConfig = storedAppConfig

    /** The main fragment, under the call forms the screens use. */
    fun mainFragment(): MainFragment? = findMainFragment()

    fun getMainFragment(): MainFragment? = findMainFragment()

    /** The session's configs and user, under the names the screens read them by. */
    fun configsHolder(): AccessManager = accessManager

    fun configRepository(): AccessManager = accessManager

    fun sessionStore(): AccessManager = accessManager

    fun baseViewModel(): AccessManager = accessManager

    fun session(): AuthSession = authSession

    /** The stored objects (reported comments, blocked users). */
    val spUtils: EventRecorder get() = tokenStorage

    fun localStorage(): EventRecorder = tokenStorage

    fun mainViewModel(): MainViewModel = sharedMainViewModel

    fun downloadSettings(): AppConfig = storedAppConfig

    fun analytics(): AnalyticsLogger = analytics

    /** The bottom navigation of the main screen is shown on top-level screens and hidden on the others. */
    fun setupNavigation() {
        findMainFragment()?.showBottomNavigation(true)
    }

    fun hideBottomNavBar() {
        findMainFragment()?.hideBottomNavigation(true)
    }

    fun hideNavigationView() = hideBottomNavBar()

    fun setStoriesUiVisibility() = hideBottomNavBar()

    /** The system back press leaves this screen through the nav controller. */
    fun setupBackHandler() {
        // Passing this ties the callback to the fragment's lifecycle, so it stops handling back
        // presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            navController.popBackStack()
        }
    }

    /** Transitions, set from onCreate, under the names the screens use. */
    fun setupTransitions() = applyXTransitions()

    fun initialize() = applyXTransitions()

    fun initOnCreate() = applyXTransitions()

    /** Insets, set once the binding is assigned, under the names the screens use. */
    fun applyDefaultInsets() = applyInsetsAll()

    fun initOnViewCreated() = applyInsetsAll()

    fun setupScreen() = applyInsetsAll()

    fun setupView() = applyInsetsAll()

    /**
     * Does nothing when detached; the default makes the status bar transparent.
     */
    fun setStatusBarColor(color: Int = Color.TRANSPARENT) {
        activity?.window?.statusBarColor = color
    }

    /** navigateTo, under the call forms the screens use. */
    fun navigateSafe(navController: NavController, direction: NavDirections, navOptions: NavOptions? = null) =
        navigateTo(navController, direction, navOptions)

    fun safeNavigate(navController: NavController, direction: NavDirections, navOptions: NavOptions? = null) =
        navigateTo(navController, direction, navOptions)

    fun navigateWithAction(navController: NavController, productAction: NavDirections, navOptions: NavOptions? = null) =
        navigateTo(navController, productAction, navOptions)

    /** Waits for the screen to be resumed, so a result arriving in the background navigates on return. */
    fun navigateIfResumed(navController: NavController, direction: NavDirections) =
        launchOnResumed { navigateTo(navController, direction) }

    /**
     * Shorthand using this fragment's own controller, with the same action check.
     */
    fun navigateTo(direction: NavDirections) = navigateTo(navController, direction)

    /** Opens a destination of the graph by its id. */
    fun navigateTo(id: Int, args: Bundle? = null) {
        // Unlike the direction forms, no check is made that the current destination can reach id
        // before navigating.
        requireActivity().hideKeyboard()
        navController.navigate(id, args)
    }

    companion object {
        /** The same for the Java callers; [mask] marks the arguments they left at their defaults. */
        @JvmStatic
        fun navigate(fragment: BaseFragment, navController: NavController, direction: NavDirections, navOptions: NavOptions?, mask: Int) =
            fragment.navigateTo(navController, direction, navOptions)
    }
}
