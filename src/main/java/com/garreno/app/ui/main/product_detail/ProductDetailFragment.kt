/*
 * Shows one product's detail screen: a collapsing header with cover, progress, rating and action
 * buttons, above a list built from a ConcatAdapter. The list holds one ModuleAdapter per module
 * and, right after the open module, one ProductViewHolder adapter with that module's lessons. Each
 * resume posts the product id to the view model, whose product LiveData is observed through
 * ProductStateObserver. getProductDownloadsAndSetData builds the module adapters on the first pass
 * and resubmits modules into them on later passes. Cast listeners and the download status receiver
 * are registered in onResume and removed in onPause and onStop.
 */
package com.garreno.app.ui.main.product_detail

import extensions.openFile
import app.dispatch2.DeferredAction
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cast.isCastConnected
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.ProductDetailFragmentBinding
import com.garreno.persistence.download.getProductDownloads
import com.garreno.persistence.download.getValidDownloadsCount
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Module
import com.garreno.persistence.model.Product
import com.google.android.gms.cast.framework.CastStateListener
import extensions.cancelAnimations
import extensions.dpToPx
import extensions.loadImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.ProgressBarAnimation
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Also serves as the ProductDetailListener that module and lesson rows call back into.
 */
class ProductDetailFragment : BaseFragment(), ProductDetailListener {
    companion object

    /**
     * Supplies the starting product and an optional lesson to open.
     */
    val navArgs by navArgs<ModuleNavArgs>()

    /**
     * Seeded from navArgs only while null, then replaced on each data pass, so a recreated view
     * starts from the latest product rather than the navigation copy.
     */
    var product: Product? = null
    /**
     * Makes the navArgs lesson open once per fragment instance, although the data block reruns on
     * every resume.
     */
    var asyncRefreshOnce = false
    var headerAdapter: ModuleHeaderAdapter? = null

    var layoutManager: LinearLayoutManager? = null
    var pendingScroll = 0
    /**
     * Rounded percent last shown; the next progress animation starts from it, e.g. from 40 up to a
     * new 75.
     */
    var currentProgress = 0
    /**
     * Holds the id of the module whose lessons adapter is inserted, or null when none is open; set
     * in insertModuleSection and cleared when a module is closed.
     */
    var currentLessonId: Int? = null
    /**
     * Kept so each new data pass cancels the previous one's repeating coroutine.
     */
    var productJob: Job? = null
    /**
     * Created once and kept across view recreations, so a new RecyclerView can reuse the adapters
     * already inside it.
     */
    lateinit var concatAdapter: ConcatAdapter
    var offsetListener: ScrollListener? = null
    /**
     * Drives the loading overlay's top padding and the header alphas.
     */
    var collapseFraction: Float = 0f
    /**
     * Reset in onDestroyView so the next view's toolbar gets its title set again.
     */
    var titleShown = false
    var hasBeenShown = false
    /**
     * When true, onViewCreated collapses the app bar; when false, the loading overlay is aligned
     * to the top and padded.
     */
    var initialLoad = true

    /**
     * Separate main-thread handlers let progress, scroll and UI posts be cleared independently;
     * onStop clears all three.
     */
    val progressHandler = Handler(Looper.getMainLooper())
    val scrollHandler = Handler(Looper.getMainLooper())
    val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Added in onResume and removed in onPause.
     */
    val castStateListener = CastStateListener { updateCastStatus() }
    val castCallback = ProductCastCallback(this)

    /**
     * Registered in onResume and unregistered in onStop.
     */
    val statusReceiver = LessonDownloadReceiver(this)

    val viewModel: DownloadViewModel by viewModel()

    val binding: ProductDetailFragmentBinding
        get() = viewBinding as ProductDetailFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition()
        initFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ProductDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        titleShown = false
        // The header view is going away; the same listener is removed before being re-added in
        // onViewCreated, so it is never attached twice.
        offsetListener?.let {
            binding.header.root.removeOnOffsetChangedListener(it)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Saved both in the view model and in stateStore; a later data pass with adapters already
        // present restores it on the layout manager.
        viewModel.scrollState = layoutManager?.onSaveInstanceState()
        viewModel.stateStore.save(viewModel.scrollState, "state.scroll_state_bundle")

        // Mirrors the registrations made in onResume.
        this.castContext?.removeCastStateListener(castStateListener)
        this.castContext?.let { context ->
            val castSession = context.sessionManager.currentCastSession
            castSession?.remoteMediaClient?.unregisterCallback(castCallback)
        }
    }

    override fun onResume() {
        super.onResume()

        val filter = IntentFilter()
        // The action is scoped to the app's package, and RECEIVER_NOT_EXPORTED keeps other apps
        // from sending to this receiver.
        filter.addAction("status_${requireContext().packageName}")
        ContextCompat.registerReceiver(
            requireContext(),
            statusReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Requests fresh product data on every resume.
        loadProductState()

        this.castContext?.addCastStateListener(castStateListener)
        this.castContext?.let { context ->
            val castSession = context.sessionManager.currentCastSession
            castSession?.remoteMediaClient?.registerCallback(castCallback)
        }
        // Highlights the lesson currently being cast, if any.
        syncCastLessonSelection()
    }

    override fun onStop() {
        // Drops pending posts so no progress animation or scroll runs after the screen stops.
        progressHandler.removeCallbacksAndMessages(null)
        uiHandler.removeCallbacksAndMessages(null)
        binding.header.productProgressBar.cancelAnimations()
        binding.header.coverImg.cancelAnimations()
        binding.loadingView.root.cancelAnimations()
        binding.header.favoriteIcon.cancelAnimations()
        scrollHandler.removeCallbacksAndMessages(null)
        // unregisterReceiver throws when the receiver is not registered; that exception is
        // swallowed here.
        try {
            requireContext().unregisterReceiver(statusReceiver)
        } catch (e: Exception) {}
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLoadingOverlay()

        // A freshly inflated binding has no adapter, so this holds on every onCreateView; only the
        // ConcatAdapter survives from an earlier view.
        val isFirstTime = binding.recyclerView.adapter == null

        if (isFirstTime) {
            binding.recyclerView.itemAnimator = DefaultItemAnimator()

            if (!::concatAdapter.isInitialized) {
                // With SHARED_STABLE_IDS, item ids from all child adapters share one id space, so
                // they must not collide across adapters.
                val config = ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(true)
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build()
                concatAdapter = ConcatAdapter(config)
            }

            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            headerAdapter = ModuleHeaderAdapter(
                this, requireContext()
            )

            binding.recyclerView.layoutManager = layoutManager
            // Fixed size lets adapter changes skip re-measuring the RecyclerView.
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.adapter = concatAdapter
        }

        if (initialLoad)
            binding.header.appBar.setExpanded(false)

        binding.emptyState.title.text = getString(R.string.last_lesson_not_found)
        binding.emptyState.description.text = getString(R.string.last_lesson_description)
        if (!initialLoad) {
            binding.loadingView.root.gravity = Gravity.TOP
        }

        if (!initialLoad) {
            // Calculate the padding based on collapseFraction
            val paddingValue = (collapseFraction * 150).toInt()
            val paddingInPixels = dpToPx(paddingValue)
            binding.loadingView.root.setPadding(0, paddingInPixels, 0, 0)
        }

        binding.header.loadingView.root.gravity = Gravity.BOTTOM
        binding.emptyState.root.gravity = Gravity.TOP

        // Keeps a product already received from the view model instead of the navigation copy.
        if (product == null)
            product = navArgs.product

        setupToolbar(binding.header.toolbar, navIcon = R.drawable.ic_arrow_back_normal)

        val colorLightRed = ContextCompat.getColor(requireContext(), R.color.red_error)
        val opacity = 0.2f
        // Keeps 20% of the color's own alpha, e.g. 255 becomes 51, so the collapsed toolbar gets a
        // faint red scrim.
        val alpha = (Color.alpha(colorLightRed) * opacity).toInt()
        val red = Color.red(colorLightRed)
        val green = Color.green(colorLightRed)
        val blue = Color.blue(colorLightRed)
        val color = Color.argb(alpha, red, green, blue)

        binding.header.collapsingToolbar.setContentScrimColor(color)
        if (this.offsetListener == null)
            this.offsetListener = ScrollListener(this)
        // Remove before add, so recreating the view never stacks a second copy of the listener.
        binding.header.root.removeOnOffsetChangedListener(this.offsetListener)
        binding.header.root.addOnOffsetChangedListener(this.offsetListener)

        // Replaced by the system bars' top inset on every insets dispatch, which also becomes the
        // toolbar's top padding.
        var topInset = 143
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            binding.header.toolbar.updatePadding(top = topInset)
            insets
        }

        // The cover and background load only when the product has a non-empty image.
        val imageUrl = product?.image.takeIf { !it.isNullOrEmpty() }
        imageUrl?.let {
            binding.header.coverImg.loadImage(product?.image.toString())
            binding.backgroundImg.loadImage(product?.image.toString())
        }

        startPostponedEnterTransition()

        viewModel.product.observe(viewLifecycleOwner, ProductStateObserver(this, 0))

        lifecycleScope.launch {
            // Runs while the view is RESUMED and is cancelled when it leaves, so the count
            // observer is attached once per resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeValidDownloadCount()
            }
        }

        viewModel.progress.observe(viewLifecycleOwner) { }

        viewModel.deleteResult.observe(viewLifecycleOwner) { }

        viewModel.updateState.observe(viewLifecycleOwner) { }

        viewModel.lessonState.observe(viewLifecycleOwner, ProductStateObserver(this, 1))

        viewModel.downloadEvents.observe(viewLifecycleOwner, DownloadCountObserver(this, 1))

        // A finished certificate download puts the icon back and opens the saved file once.
        viewModel.downloadState.observe(viewLifecycleOwner) { result ->
            if (result.handled) return@observe
            // LiveData replays its last value to each new observer; the flag stops a recreated
            // view from reopening the same file.
            result.handled = true
            binding.appBar.progressBar.visibility = View.GONE
            binding.appBar.downloadIcon.visibility = View.VISIBLE
            result.fileName?.let { requireContext().openFile(java.io.File(it)) }
        }

        // One listener class handles all header buttons, told apart by the second argument.
        binding.errorView.retryButton.setOnClickListener(ProductClickListener(this, 1))

        binding.header.downloadButton.setOnClickListener(ProductClickListener(this, 2))

        binding.header.favoriteButton.setOnClickListener(ProductClickListener(this, 3))

        binding.header.restartButton.setOnClickListener(ProductClickListener(this, 4))

        binding.header.certificateButton.setOnClickListener(ProductClickListener(this, 5))

        binding.header.descriptionButton.setOnClickListener(ProductClickListener(this, 6))

        binding.header.nextLessonButton.setOnClickListener(ProductClickListener(this, 0))

        analytics.trackContent(product?.id.toString(), "product")
    }

    fun loadProductState() {
        // Posts 0 when there is no product; postValue delivers on the main thread later.
        viewModel.productId.postValue(this.product?.id ?: 0)
    }

    private suspend fun observeValidDownloadCount() {
        val downloadCountLiveData = requireContext().getValidDownloadsCount(accessManager.userId)
        // Observers are tied to viewLifecycleOwner, but removal in the finally block also detaches
        // them on pause.
        downloadCountLiveData.observe(viewLifecycleOwner, DownloadCountObserver(this, 0))
        // Removed when the view leaves RESUMED; the next resume observes a fresh count.
        try {
            awaitCancellation()
        } finally {
            downloadCountLiveData.removeObservers(viewLifecycleOwner)
        }
    }

    fun getProductDownloadsAndSetData(newProduct: Product) {
        productJob?.cancel()
        // The block reads binding and requireContext, so it relies on running only while the view
        // is RESUMED.
        productJob = lifecycleScope.launch {
            // Each call replaces the previous coroutine with one that reruns this whole block
            // every time the view returns to RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.downloads = requireContext().getProductDownloads(product?.id ?: 0)
                product = newProduct
                // Reapplies header alphas for the current collapse position on each pass.
                updateHeaderAlpha(collapseFraction)

                // A product without modules shows the empty state instead of the list.
                if (!newProduct.modules.isNullOrEmpty()) {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.emptyState.root.visibility = View.GONE
                } else {
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyState.root.visibility = View.VISIBLE
                }

                val drawable = binding.header.coverImg.drawable
                // Counts as having an image only when a drawable exists and, for a BitmapDrawable,
                // its bitmap is non-null; otherwise the cover is loaded again. Both branches fade
                // it to full alpha over 600 ms.
                var hasImage = drawable != null
                if (hasImage && drawable is BitmapDrawable) {
                    hasImage = drawable.bitmap != null
                }
                if (!hasImage) {
                    binding.header.coverImg.loadImage(product?.image.toString())
                    binding.header.coverImg.animate().alpha(1f).setDuration(600).start()
                } else {
                    binding.header.coverImg.animate().alpha(1f).setDuration(600).start()
                }

                binding.header.nextLessonContainer.visibility = View.VISIBLE
                binding.header.nextLessonButton.visibility = View.VISIBLE
                binding.header.nextLessonButton.text = newProduct.next_lesson?.button_title ?: ""
                binding.header.nextLessonName.text = newProduct.next_lesson?.lesson?.name ?: ""

                binding.header.descriptionButton.visibility =
                    if (!product?.description.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.header.favoriteButton.visibility =
                    if (sessionManager.isLoggedIn()) View.VISIBLE else View.GONE
                // Restart needs a logged-in user and the config flag; a missing config or flag
                // hides the button.
                val restartEnabled = sessionManager.isLoggedIn() &&
                    (accessManager.configRepository.configs?.features?.enable_restart_products ?: false)
                binding.header.restartButton.visibility =
                    if (restartEnabled) View.VISIBLE else View.GONE
                // Picks one of two drawable ids by the favorite flag.
                binding.header.favoriteIcon.setImageResource(
                    if (product?.favorite == true) 2131230981 else 2131230980
                )

                val percent = newProduct.percent ?: 0f
                binding.header.productProgressBar.visibility = View.VISIBLE
                binding.header.progressText.visibility = View.VISIBLE
                binding.header.progressText.text = newProduct.progress_str ?: ""
                binding.header.productProgressBar.progress = currentProgress
                // Animates only when the rounded percent differs from what is shown, so repeated
                // passes with the same value leave the bar still.
                if (percent.roundToInt() != currentProgress) {
                    binding.header.productProgressBar.progress = currentProgress
                    val animation = ProgressBarAnimation(
                        binding.header.productProgressBar,
                        currentProgress.toFloat(),
                        percent
                    )
                    // Takes at least 500 ms and 12 ms per percent point, e.g. 75% gives 900 ms and
                    // 30% gives 500 ms.
                    animation.duration = 500L.coerceAtLeast((12 * percent).roundToLong())
                    animation.interpolator = FastOutSlowInInterpolator()
                    // Updated before the animation starts, so the next pass compares against the
                    // new target.
                    currentProgress = percent.roundToInt()
                    // A newer animation replaces a pending one; the 100 ms delay comes from the
                    // post.
                    progressHandler.removeCallbacksAndMessages(null)
                    progressHandler.postDelayed({
                        binding.header.productProgressBar.startAnimation(animation)
                    }, 100)
                }

                val rating = product?.ratingAvg?.toString()
                if (rating != null && accessManager.isRatingEnabled()) {
                    binding.header.ratingContainer.visibility = View.VISIBLE
                    // Shows the average with a decimal comma, e.g. 4.5 as "4,5"; the container is
                    // made visible only when there is a rating and ratings are enabled.
                    binding.header.ratingText.text = rating.replace(".", ",")
                }

                binding.recyclerView.itemAnimator = null
                // Non-zero means module adapters already exist from an earlier pass or view, so
                // modules are resubmitted rather than adapters rebuilt.
                if (concatAdapter.itemCount != 0) {
                    val modules = newProduct.modules ?: ArrayList()
                    for (module in modules) {
                        // With a module open, only that module keeps accordion_open set; with none
                        // open, the flags from the server stay as they are.
                        if (currentLessonId != null) {
                            module.accordion_open = module.id == currentLessonId
                        }
                    }
                    for (adapter in concatAdapter.adapters.reversed()) {
                        val moduleId = if (adapter is ModuleAdapter) adapter.id else null
                        // Each ModuleAdapter is matched to its module by id; an adapter whose
                        // module is missing from the new data keeps its old list.
                        val module = modules.firstOrNull { it.id == moduleId }
                        if (module != null) {
                            (adapter as ModuleAdapter).submitList(mutableListOf(module))
                        }
                    }
                    // Removes any lessons adapter and reinserts one under the open module, before
                    // the saved scroll position is applied.
                    restoreOpenModule(modules)
                    layoutManager?.onRestoreInstanceState(viewModel.scrollState)
                } else {
                    // Adds adapters in module order, so module i sits at adapter index i;
                    // insertModuleSection depends on this.
                    newProduct.modules?.forEach { module ->
                        val adapter = ModuleAdapter(
                            requireContext(),
                            this@ProductDetailFragment,
                            accessManager,
                            sessionManager
                        ).apply {
                            setHasStableIds(true)
                            // PREVENT_WHEN_EMPTY holds back scroll restoration until the adapter
                            // has items.
                            stateRestorationPolicy =
                                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                            submitList(mutableListOf(module))
                        }
                        concatAdapter.addAdapter(adapter)
                    }
                    restoreOpenModule(newProduct.modules)
                }
                binding.recyclerView.itemAnimator = DefaultItemAnimator()

                binding.header.certificateButton.visibility =
                    if (newProduct.product_with_certificate == true) View.VISIBLE else View.GONE
                val value = TypedValue()
                requireContext().theme.resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless,
                    value,
                    true
                )
                // The ripple background is used only when a certificate URL exists; otherwise the
                // background is cleared and the other icon is shown.
                if (newProduct.certificateUrl.isNullOrEmpty()) {
                    binding.header.certificateButton.setBackgroundResource(0)
                } else {
                    binding.header.certificateButton.setBackgroundResource(value.resourceId)
                }
                binding.header.certificateIcon.setImageResource(
                    if (newProduct.certificateUrl.isNullOrEmpty()) 2131230947 else 2131230948
                )

                updateCastStatus()

                val lesson = navArgs.lesson
                // Opened once even though this block reruns on each resume.
                if (lesson != null && !asyncRefreshOnce) {
                    asyncRefreshOnce = true
                    openLesson(lesson)
                }
                // Loader and error views are hidden only after the whole header and list are
                // filled.
                fadeOutLoader()
                binding.header.loadingView.root.visibility = View.GONE
                binding.errorView.root.visibility = View.GONE
            }
        }
    }

    /**
     * Reloads the product's downloads and refreshes the one lesson row that changed.
     */
    fun updateLessonDownload(moduleId: Int, lessonId: Int) {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.downloads = requireContext().getProductDownloads(product?.id ?: 0)
                for (adapter in concatAdapter.adapters.reversed()) {
                    // The index is the lesson's position inside that lessons adapter, which is the
                    // position notifyItemChanged expects on a child adapter.
                    if (adapter is ProductViewHolder && adapter.module.id == moduleId) {
                        val index = adapter.lessons?.indexOfFirst { it.id == lessonId } ?: -1
                        if (index >= 0) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    fun showLoadingOverlay() {
        // Cancels a running fade and resets alpha, so an earlier fade cannot leave the overlay
        // hidden.
        binding.loadingView.root.clearAnimation()
        binding.loadingView.root.apply {
            alpha = 1f
            visibility = View.VISIBLE
        }
    }

    fun syncCastLessonSelection() {
        val mediaInfo =
            castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaInfo
        // Media of another type returns early, leaving the current highlight alone; a missing type
        // key also reads as null and returns.
        if (mediaInfo != null) {
            val castType = try {
                mediaInfo.customData?.getString("currentMediaType")
            } catch (e: JSONException) {
                null
            }
            if (castType != "lesson") return
        }
        // With no media, or a missing key, contentId is null and every highlight is cleared.
        val contentId = try {
            mediaInfo?.customData?.getInt("contentId")
        } catch (e: JSONException) {
            null
        }
        for (adapter in concatAdapter.adapters.reversed()) {
            if (adapter is ProductViewHolder) {
                var oldMatchingPosition = RecyclerView.NO_POSITION
                // Finds the first row of the previously playing lesson so it can be redrawn as not
                // playing.
                adapter.lessons?.forEachIndexed { i, m ->
                    if (m.id == adapter.playingLessonId && oldMatchingPosition == RecyclerView.NO_POSITION) {
                        oldMatchingPosition = i
                    }
                }

                adapter.playingLessonId = contentId
                if (oldMatchingPosition != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(oldMatchingPosition)
                }

                var matchingPosition = RecyclerView.NO_POSITION
                adapter.lessons?.forEachIndexed { i, m ->
                    if (m.id == contentId && matchingPosition == RecyclerView.NO_POSITION) {
                        matchingPosition = i
                    }
                }
                // Redraws the new row only when it differs from the old one, e.g. playing lesson
                // moves from row 2 to row 4, so both rows 2 and 4 refresh once.
                if (matchingPosition != oldMatchingPosition && matchingPosition != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(matchingPosition)
                }
            }
        }
    }

    fun updateCastStatus() {
        val isCastConnected = this.castContext?.isCastConnected() == true
        // The status indicator and mask follow the connection state together.
        binding.header.chromecastStatusOn.visibility = if (isCastConnected) View.VISIBLE else View.GONE
        binding.header.castMask.visibility = if (isCastConnected) View.VISIBLE else View.GONE

        syncCastLessonSelection()
        // Re-runs the insets listener so the toolbar's top padding is applied again.
        ViewCompat.requestApplyInsets(binding.root)
    }

    fun updateHeaderAlpha(fraction: Float) {
        // Only the upper bound is clamped. At fraction 0.1 this gives 0.3, the action buttons 1.0
        // (1.08 capped) and the next lesson 1.0; at 0.4 the buttons fall to 0.12 while the next
        // lesson stays at 0.92.
        val headerAlpha = (0.9 - fraction * 6).coerceAtMost(1.0).toFloat()
        binding.header.productProgressBar.alpha = headerAlpha
        binding.header.progressText.alpha = headerAlpha
        binding.header.ratingContainer.alpha = headerAlpha

        val bottomButtonsAlpha = (1.4 - fraction * 3.2).coerceAtMost(1.0).toFloat()
        binding.header.actionsContainer.alpha = bottomButtonsAlpha
        binding.header.chromecastStatusOn.alpha = bottomButtonsAlpha

        val downloadAlpha = (2 - fraction * 2.7).coerceAtMost(1.0).toFloat()
        binding.header.nextLessonContainer.alpha = downloadAlpha
        binding.header.nextLessonButton.alpha = downloadAlpha

        // The flag makes the title change once per crossing; at exactly 0.96 neither branch runs.
        if (!titleShown && fraction > 0.96) {
            binding.header.toolbar.title = product?.name ?: navArgs.product.name ?: ""
            titleShown = true
        } else if (titleShown && fraction < 0.96) {
            binding.header.toolbar.title = ""
            titleShown = false
        }
    }

    fun fadeOutLoader() {
        binding.loaderContainer.clearAnimation()
        // Hides the container only once the 600 ms fade has ended.
        binding.loaderContainer.animate()
            .setDuration(600)
            .alpha(0f)
            .withEndAction {
                binding.loaderContainer.visibility = View.GONE
            }
            .start()
    }

    fun openLesson(item: Lesson) {
        // DeferredAction is passed as the action run directly or from the key dialog.
        runWithAccessCheck(DeferredAction(item, this))
    }

    // Opens the module marked as open, or the first one when none is marked
    fun restoreOpenModule(modules: ArrayList<Module>?) {
        if (modules == null) return
        // Without an open module the first is used; an empty list gives index 0, which fails the
        // size check, so nothing is inserted.
        val openIndex = modules.indexOfFirst { it.accordion_open == true }.takeIf { it >= 0 } ?: 0
        if (openIndex < modules.size) {
            // Neither scrolls nor moves the header, since this runs during a data pass.
            insertModuleSection(modules[openIndex], scrollTo = false, refresh = false)
        }
    }

    /**
     * Removes every lessons adapter and closes every other module; passing null closes them all.
     */
    fun collapseOtherModules(module: Module?) {
        binding.recyclerView.itemAnimator = null
        concatAdapter.adapters.forEach { adapter ->
            if (adapter is ProductViewHolder) {
                concatAdapter.removeAdapter(adapter)
            } else if (adapter is ModuleAdapter) {
                if (adapter.id != module?.id) {
                    // Each ModuleAdapter holds exactly one module, so item 0 is that module.
                    adapter.currentList[0].accordion_open = false
                    adapter.notifyItemChanged(0)
                }
            }
        }
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
    }

    fun insertModuleSection(module: Module, scrollTo: Boolean, refresh: Boolean) {
        collapseOtherModules(module)
        val context = requireContext()
        val lessons = module.lessons
        // Falls back to an empty Product when none is set.
        val product = this.product ?: Product()

        val adapter = ProductViewHolder(
            context,
            lessons,
            this,
            product,
            module,
            accessManager,
            sessionManager
        ).apply {
            setHasStableIds(true)
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }

        // Marks only the chosen module open in the product's own list, so the next data pass keeps
        // the same module open.
        this.product?.modules?.forEachIndexed { index, item ->
            this.product?.modules!![index].accordion_open = module.id == item.id
        }
        // Module index doubles as adapter index because the lessons adapter was just removed; the
        // new one goes right after its module, e.g. third module (index 2) puts lessons at 3. A
        // module not in the product inserts nothing.
        val firstInsertionPosition: Int? = this.product?.modules?.indexOfFirst { it.id == module.id }
        if (firstInsertionPosition != null && firstInsertionPosition >= 0) {
            // A failed insert is swallowed, and then currentLessonId is not updated and no scroll
            // happens.
            try {
                concatAdapter.addAdapter(firstInsertionPosition + 1, adapter)
                currentLessonId = module.id
                scrollToModule(scrollTo, refresh)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * With all adapters gone, the next data pass sees a zero item count and builds fresh module
     * adapters.
     */
    fun rebuildAdapters() {
        binding.recyclerView.setItemAnimator(null)
        for (adapter in concatAdapter.adapters.reversed()) {
            concatAdapter.removeAdapter(adapter)
        }
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())
        loadProductState()
    }

    fun scrollToModule(scrollTo: Boolean, showHeader: Boolean) {
        // Collapses the app bar with animation.
        if (showHeader) {
            binding.header.root.setExpanded(false, true)
        }
        if (!scrollTo) return
        var scrollPosition = 0
        // Every adapter before the open module is a ModuleAdapter with one row, so the counted
        // index equals the module's item position; if it is not found, the count equals the number
        // of adapters.
        for (adapter in concatAdapter.adapters) {
            if (adapter is ModuleAdapter && adapter.id == currentLessonId) {
                break
            }
            scrollPosition++
        }
        val position = scrollPosition
        // Only the latest scroll request stays pending, and the post runs it after the current
        // main-thread work.
        scrollHandler.removeCallbacksAndMessages(null)
        scrollHandler.postDelayed({
            layoutManager?.scrollToPositionWithOffset(position, 0)
        }, 0)
    }

    /** The product's paywall opens in the browser (logged as a purchase of this product). */
    fun openPaywall(url: String?) = trackPurchaseAndOpen(url, product)

    // Base screen members under the names this screen uses, and what its rows ask of it.

    val sessionManager get() = authSession

    /**
     * Transitions are set in onCreate, before the view exists.
     */
    fun initFragment() = setupTransitions()

    /** A course bound to a cast key asks for it first; the action then runs from the dialog. */
    fun runWithAccessCheck(action: () -> Any) {
        // Without a cast key the action runs at once; otherwise it runs only from the dialog's
        // positive button, and cancel does nothing.
        if (!authSession.hasCastKey) {
            action()
            return
        }
        com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.courses_require_key) + authSession.castKeyLiveData.value)
            .setPositiveButton(getString(R.string.enter_key)) { _, _ -> action() }
            .setNeutralButton(getString(R.string.cancel)) { _, _ -> }
            .show()
    }

    /** A tap on an open module closes it; on a closed one opens its lessons below it. */
    override fun onModuleClicked(module: Module, scrollTo: Boolean) {
        // Closing needs the module to be both open and the current one; otherwise it is opened and
        // its lessons inserted.
        if (module.accordion_open && currentLessonId == module.id) {
            module.accordion_open = false
            collapseOtherModules(null)
            currentLessonId = null
        } else {
            module.accordion_open = true
            insertModuleSection(module, scrollTo, false)
        }
        // Redraws the module's own row so it shows its new open or closed state.
        concatAdapter.adapters.filterIsInstance<ModuleAdapter>().firstOrNull { it.id == module.id }?.notifyItemChanged(0)
    }

    /**
     * Lesson taps go through the same access check as the navArgs lesson.
     */
    override fun onLessonClicked(lesson: Lesson) = openLesson(lesson)
}
