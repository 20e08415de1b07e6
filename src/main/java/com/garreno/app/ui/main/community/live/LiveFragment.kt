/*
 * Runs a full-screen live video screen with a polled comment chat, tracking whether the video is
 * playing, fullscreen or in picture-in-picture, and showing or hiding the overlay views around the
 * player to match. The post comes from the navigation arguments and is replaced by post detail
 * results, which then start the web video player in a child fragment. Player callbacks such as
 * onVideoStarted, onVideoPaused and onVideoEnded flip isVideoPlaying: hideOtherViews strips the
 * overlay and updateOverlayVisibility restores it. Orientation changes and picture-in-picture
 * changes resize the video container through ConstraintLayout params. Chat visibility follows the
 * polled hide flag, moderator status and the post's access.
 */
package com.garreno.app.ui.main.community.live

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import callbacks.CommentActionListener
import callbacks.FragmentBackCallback
import callbacks.FullscreenOrientationListener
import callbacks.ObserverFunctionAdapter
import callbacks.PagingScrollListener
import com.bumptech.glide.c_2.p
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.LiveFragmentBinding
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.utils.views.LiveCommentsLinearLayoutManager
import com.garreno.persistence.model.CommentsPollingData
import com.garreno.persistence.model.Post
import comments.CommentsListAdapter
import app.diff.ItemDiffCallback
import extensions.hideSystemBars
import extensions.loadImage
import extensions.showSystemBars
import live.LiveFragmentArgs
import live.LiveViewModel
import mainscreen.EmailConfirmationAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import results.sendFragmentResult

class LiveFragment : BaseFragment(), CommentActionListener {

    /**
     * Starts as the navigation argument in onCreate and is replaced whenever handlePostDetail
     * receives a Post; the description, actions, thumbnail and comment access all read this field.
     */
    var post: Post? = null

    val binding: LiveFragmentBinding get() = viewBinding as LiveFragmentBinding
    private var commentsAdapter: CommentsListAdapter? = null
    private var lockedOrientation: Int? = null
    private var orientationListener: FullscreenOrientationListener? = null
    /**
     * Set true on entering landscape; while true, updateChatVisibility leaves the comment list and
     * input untouched.
     */
    private var isFullscreen: Boolean = false
    /**
     * Set by the player callbacks; updateOverlayVisibility does nothing while false, and onResume
     * restarts the loading state only while false.
     */
    private var isVideoPlaying: Boolean = false
    private val viewModel: LiveViewModel by viewModel()
    private var isVideoHidden: Boolean = false
    private var isSuspended: Boolean = false
    /**
     * Main-looper handler for the delayed overlay refresh after leaving picture-in-picture; onStop
     * clears every pending message on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var scrollListener: PagingScrollListener? = null
    private var pendingItems: MutableList<Any> = mutableListOf()

    val args by navArgs<LiveFragmentArgs>()

    private var pendingAction: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnCreate()
        post = args.post
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = LiveFragmentBinding.inflate(inflater, container, false)
        // Sensor orientation lets the device rotate freely, which drives the landscape and
        // portrait branches of onConfigurationChanged; onDestroyView sets portrait back.
        lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        showSystemBars()
        lockedOrientation = null
        isFullscreen = false
        // Puts the system bars and a portrait lock back for the screens that follow, since this
        // screen may have hidden the bars in landscape.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initOnViewCreated()

        // Until playback starts, only the video, loading, thumbnail and header views stay visible;
        // onVideoStarted restores the rest.
        hideOtherViews()

        // Send, delete, report and view results are observed with empty handlers, so only the chat
        // toggles, post detail and comment polling change the screen.
        viewModel.commentSent.observe(viewLifecycleOwner, ObserverFunctionAdapter(10) { })
        viewModel.commentDeleted.observe(viewLifecycleOwner, ObserverFunctionAdapter(10) { })
        viewModel.commentReported.observe(viewLifecycleOwner, ObserverFunctionAdapter(10) { })
        // After a chat on or off request changes, the latest polled value is re-applied;
        // updateChatVisibility skips while either request is LOADING, so this refresh brings the
        // label up to date once it settles.
        viewModel.chatOnRequest.observe(viewLifecycleOwner, ObserverFunctionAdapter(10) {
            handleNewCommentsList(viewModel.commentsPolling.value)
        })
        viewModel.chatOffRequest.observe(viewLifecycleOwner, ObserverFunctionAdapter(10) {
            handleNewCommentsList(viewModel.commentsPolling.value)
        })
        viewModel.postViewed.observe(viewLifecycleOwner, ObserverFunctionAdapter(10) { })
        viewModel.postDetail.observe(viewLifecycleOwner, ObserverFunctionAdapter(10) {
            handlePostDetail(it)
        })

        viewModel.commentsPolling.observe(viewLifecycleOwner, this::handleNewCommentsList)
        viewModel.commentsReload.observe(viewLifecycleOwner, this::handleNewCommentsListFullReload)

        commentsAdapter = CommentsListAdapter(ItemDiffCallback(8), 1)

        binding.recyclerComments.layoutManager =
            LiveCommentsLinearLayoutManager(requireContext()).apply { stackFromEnd = true }

        val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        // Stable ids must be set before the adapter is attached to the RecyclerView on the next
        // lines.
        commentsAdapter?.setHasStableIds(true)

        binding.recyclerComments.itemAnimator = itemAnimator
        binding.recyclerComments.adapter = commentsAdapter

        scrollListener = PagingScrollListener(this, 2)

        // The view is recorded only for a non-null post whose has_view is not true; a null post
        // makes takeIf return null and nothing is set.
        post.takeIf { it?.has_view != true || it == null }?.let {
            it.id?.let { it1 ->
                viewModel.viewPostId.value = it1
            }
        }


        // Bound to the view lifecycle, so the back callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            FragmentBackCallback(this, 7)
        )

        // A click listener makes the view clickable, so taps on the overlay background are
        // consumed instead of reaching the views beneath it.
        binding.overlayBackground.setOnClickListener { }
        binding.pipButton.setOnClickListener(::onPipClick)
        binding.btnChat.setOnClickListener(::onChatVisibilityClick)
        binding.commentInput.setOnClickListener { }
        binding.btnBack.setOnClickListener(::onBackClick)
        binding.btnAction.setOnClickListener(::onActionClick)
        binding.thumbnailContainer.setOnClickListener(::onThumbnailClick)
        binding.commentInput.setOnSendListener(::onCommentSend)
        binding.infoButton.setOnClickListener(::onInfoClick)
        binding.fullscreenButton.setOnClickListener(::onFullscreenBtnClick)

        // A null post id is logged as the text "null".
        analytics().logView(post?.id.toString(), "post")
        val commentInput = binding.commentInput
        // The send button is hidden, input disabled and the field removed, so the comment view
        // here only shows the chat without composing.
        val inputBinding = commentInput.binding!!
        inputBinding.sendButton.visibility = View.GONE
        commentInput.setInputEnabled(false)
        commentInput.inputField().visibility = View.GONE
        binding.infoButton.visibility = if (authManager().isLoggedIn()) View.VISIBLE else View.GONE
        binding.btnChat.visibility =
            if (userManager().isModerator()) View.VISIBLE else View.GONE
        binding.pipButton.visibility =
            if ((requireActivity() as MainActivity).packageManager.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE
                )
            ) View.VISIBLE else View.GONE
        binding.liveDescription.text = post?.desc
    }

    override fun onResume() {
        super.onResume()
        // Removed before it is added, and removed in onStop, so the listener is never added twice.
        scrollListener?.let {
            binding.recyclerComments.removeOnScrollListener(it)
            binding.recyclerComments.addOnScrollListener(it)
        }
        if (!isVideoPlaying) {
            // Shows the regular or the picture-in-picture loading view, and posting the id makes
            // the view model request the post again; its result reaches handlePostDetail, which
            // starts the player.
            updatePipLoading()
            viewModel.postId.value = post?.id ?: 0
        }
        // A new listener is created only when onStop has cleared the previous one, so at most one
        // is enabled at a time.
        if (orientationListener == null) {
            orientationListener = FullscreenOrientationListener(
                this,
                requireContext(),
                2
            ).apply { enable() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape means fullscreen: bars hidden, overlay stripped and the container resized;
        // portrait brings the bars back and, outside picture-in-picture, the overlay and a
        // full-size container.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemBars()
            isFullscreen = true
            hideOtherViews()
            // Re-reads the fragment's resources: in landscape the container keeps a 16:9 ratio
            // with width 0 (match constraints) and full height, centred; otherwise it fills the
            // parent.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.videoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = "16:9"
                    width = 0
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    horizontalBias = 0.5f
                    verticalBias = 0.5f
                    constrainedWidth = true
                }
            } else {
                binding.videoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = null
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    horizontalBias = 0.5f
                    verticalBias = 0.5f
                    constrainedWidth = true
                }
            }
            // Posting the request runs it after the current layout pass, so the new params are
            // measured on the next frame.
            binding.videoContainer.post {
                // Request layout changes
                binding.videoContainer.requestLayout()
            }
        } else {
            showSystemBars()
            // While in picture-in-picture the fullscreen flag and overlay stay as they are;
            // onPictureInPictureModeChanged handles leaving that mode.
            if (!requireActivity().isInPictureInPictureMode) {
                isFullscreen = false
                updateOverlayVisibility()
                binding.videoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = null
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    horizontalBias = 0.5f
                    verticalBias = 0.5f
                    constrainedWidth = true
                }
            }
        }
    }

    override fun onStop() {
        // Remove the callback when the Fragment is no longer visible
        handler.removeCallbacksAndMessages(null)
        scrollListener?.let { binding.recyclerComments.removeOnScrollListener(it) }
        isVideoPlaying = false
        hideOtherViews()
        orientationListener?.disable()
        // Clearing the listener lets onResume create and enable a fresh one.
        orientationListener = null
        super.onStop()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode) {
            // In the small window every root child except the video container and its loading and
            // thumbnail views is hidden.
            val removeViewList = arrayListOf(
                R.id.videoContainer, R.id.loadingLayout, R.id.thumbnailContainer, R.id.loadingPiP
            )
            binding.rootLayout.children.forEach {
                if (!removeViewList.contains(it.id)) {
                    it.visibility = View.GONE
                }
            }
        } else {
            binding.videoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = null
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                horizontalBias = 0.5f
                verticalBias = 0.5f
                constrainedWidth = true
            }
            // If the small-window spinner was showing, updatePipLoading swaps it for the
            // full-screen loading view now that the mode has ended.
            if (binding.loadingPiP.visibility == View.VISIBLE) {
                updatePipLoading()
            }
            // The overlay is updated at once and again after 1000 ms, when the activity has
            // settled its configuration after leaving picture-in-picture.
            handler.postDelayed({
                updateOverlayVisibility()
            }, 1000)
            updateOverlayVisibility()
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onVideoLoading() {

    }

    override fun onVideoUnmuted() {

    }

    override fun onVideoHidden() {
        isVideoHidden = true
    }

    override fun onVideoMuted() {

    }

    override fun onVideoReady() {

    }

    /**
     * Playback start restores the overlay, which needs isVideoPlaying set first, and removes both
     * loading views.
     */
    override fun onVideoStarted() {
        isVideoPlaying = true
        updateOverlayVisibility()
        hideLoading()
    }

    /**
     * The end of playback strips the overlay and puts the thumbnail back, whose tap calls
     * showVideoPlayer again.
     */
    override fun onVideoEnded() {
        isVideoHidden = false
        isVideoPlaying = false
        hideOtherViews()
        loadThumbnail()
    }

    override fun onVideoError() {

    }

    override fun onProgress(percentage: Int, currentTime: Int, isFinish: Boolean) {

    }

    private fun handleNewCommentsList(result: Any?) {
        ((result as? Resource<*>)?.data as? CommentsPollingData)?.comments?.let { commentsAdapter?.submitList(it.toList()) }
        updateChatVisibility(
            ((result as? Resource<*>)?.data as? CommentsPollingData)?.hide == true
        )
    }

    private fun handleNewCommentsListFullReload(result: Any?) {
        // The result value is not read; every comment row is rebound from the adapter's current
        // list.
        commentsAdapter?.notifyDataSetChanged()
    }

    private fun handlePostDetail(result: Any?) {
        val resource = result as? Resource<*> ?: return
        // Every status but LOADING, error included, goes on: the post is replaced only when data
        // is a Post, and the player is then started with whichever post is current.
        if (resource.status == Resource.Status.LOADING) return
        (resource.data as? Post)?.let { post = it }
        binding.liveDescription.text = post?.desc
        showVideoPlayer()
    }

    private fun onInfoClick(view: View?) {
        openPostDetail()
    }

    private fun onBackClick(view: View?) {
        // Going through the dispatcher sends the on-screen back button through the same callback
        // as the system back gesture.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onThumbnailClick(view: View?) {
        showVideoPlayer()
    }

    private fun onCommentSend(text: String) {
        viewModel.sendComment(text)
    }

    private fun onChatVisibilityClick(view: View?) {
        viewModel.toggleChat()
    }

    private fun onPipClick(view: View?) {
        requireActivity().enterPictureInPictureMode()
    }

    private fun onFullscreenBtnClick(view: View?) {
        // Only the orientation is requested here; isFullscreen changes later in
        // onConfigurationChanged when the rotation arrives, and this request replaces the sensor
        // orientation set in onCreateView.
        requireActivity().requestedOrientation = if (isFullscreen)
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        updateOverlayVisibility()
    }

    fun updateOverlayVisibility() {

        // The overlay is restored only in portrait, outside picture-in-picture and while the video
        // plays; in every other state this method leaves visibility unchanged.
        val isLandscape = resources.configuration.orientation === Configuration.ORIENTATION_LANDSCAPE

        if (isVideoPlaying) {
            if (!isLandscape && !requireActivity().isInPictureInPictureMode) {

                // skip list of ids
                val skipIds: List<Int> =
                    arrayListOf(
                        R.id.videoContainer,
                        R.id.loadingLayout,
                        R.id.thumbnailContainer,
                        R.id.loadingPiP
                    )
                // loop through the view children of the group and show them unless in skip list
                (binding.rootLayout).iterator().forEach {
                    // btnAction needs both a call-to-action title and link: a title "Buy" with an
                    // empty link keeps it GONE.
                    if (it.id !in skipIds) {
                        if (it.id == binding.btnAction.id) {
                            binding.btnAction.visibility =
                                if (!post?.call_to_action_title.isNullOrEmpty()
                                    && !post?.call_to_action_link.isNullOrEmpty()
                                ) View.VISIBLE else View.GONE
                        } else if (it.id == binding.infoButton.id) {
                            binding.infoButton.visibility =
                                if (authManager().isLoggedIn()) View.VISIBLE else View.GONE
                        } else {
                            it.visibility = View.VISIBLE
                        }
                    }
                }

                binding.btnChat.visibility =
                    if (userManager().isModerator()) View.VISIBLE else View.GONE

                // A missing or non-polling value counts as not hidden, so the chat list is shown.
                updateChatVisibility(
                    (viewModel.commentsPolling.value as? Resource<*>)?.data?.let {
                        (it as? CommentsPollingData)?.hide
                    } ?: false)
                binding.pipButton.visibility =
                    if ((requireActivity() as MainActivity).packageManager.hasSystemFeature(
                            PackageManager.FEATURE_PICTURE_IN_PICTURE
                        )
                    ) View.VISIBLE else View.GONE
            }
        }
    }

    fun hideOtherViews() {
        val removeViewList = arrayListOf(
            R.id.videoContainer, R.id.loadingLayout, R.id.liveBadge, R.id.btnBack, R.id.liveTitle,
            R.id.thumbnailContainer, R.id.timeLabel, R.id.loadingPiP
        )
        binding.rootLayout.children.forEach {
            if (!removeViewList.contains(it.id)) {
                it.visibility = View.GONE
            }
        }
    }

    fun updateChatVisibility(hidden: Boolean) {

        // Nothing changes while a chat on or off request is LOADING or in picture-in-picture; the
        // chat toggle observers call back here once those requests settle.
        if (
            (viewModel.chatOffRequest.value as? Resource<*>)?.status != Resource.Status.LOADING
            && (viewModel.chatOnRequest.value as? Resource<*>)?.status != Resource.Status.LOADING
            && !requireActivity().isInPictureInPictureMode
        ) {
            binding.btnChat.text = if (hidden) "Chat OFF" else "Chat ON"
            binding.btnChat.visibility =
                if (userManager().isModerator()) View.VISIBLE else View.GONE

            // In fullscreen the label and button still update, but the comment list and input keep
            // the visibility hideOtherViews gave them.
            if (isFullscreen) return

            // Both views need the chat not hidden and post.action.can_access exactly true; a null
            // action or a null can_access keeps them GONE.
            binding.recyclerComments.visibility =
                if (hidden.not() && post?.action?.can_access == true) View.VISIBLE else View.GONE
            binding.commentInput.visibility =
                if (hidden.not() && post?.action?.can_access == true) View.VISIBLE else View.GONE

        }

    }

    fun showVideoPlayer() {

        // The tag is how a later call finds the player added below instead of adding a second one.
        var fragment: Fragment? =
            childFragmentManager.findFragmentByTag("video_player_fragment_post")

        if (fragment != null) {
            if (fragment is WebVideoPlayerFragment) {
                // An existing player with a URL reloads now and, while its retryCount is below 2,
                // schedules one more reload after 8000 ms; pending posts on its retryHandler are
                // cleared first so repeated taps do not stack reloads.
                if (fragment.videoUrl != null) {
                    fragment.webView?.reload()
                    // retry the reload a limited number of times
                    if (fragment.retryCount < 2) {
                        val retryHandler = fragment.retryHandler
                        retryHandler.removeCallbacksAndMessages(null)
                        retryHandler.postDelayed({ fragment.webView?.reload() }, 8000L)
                    }
                }
                binding.thumbnailContainer.visibility = View.GONE
            }
        } else {
            // A post without an action URL still creates the player, passing an empty string as
            // "url_param".
            val url: String = post?.action?.url ?: ""
            fragment = WebVideoPlayerFragment()

            val bundle = Bundle()
            bundle.putString("url_param", url)
            fragment.arguments = bundle
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                binding.videoContainer.id,
                fragment,
                "video_player_fragment_post"
            )
            transaction.commit()
        }
    }

    fun loadThumbnail() {
        hideLoading()
        binding.thumbnailContainer.visibility = View.VISIBLE
        // A null thumb is passed as the text "null", and the placeholder drawable is given for the
        // image load.
        binding.thumbnailImage.loadImage(
            post?.thumb.toString(),
            customResImage = R.drawable.image_placeholder
        )
    }

    override fun onVideoBuffering() {

    }

    override fun onVideoPaused() {
        isVideoPlaying = false
        hideOtherViews()
    }

    override fun onUrlLoaded(url: String) {
    }

    override fun onVideoResumed() {

    }

    override fun onSwipe(distance: Float) {

    }

    override fun onPlayerClicked() {
    }

    fun hideLoading() {
        binding.loadingLayout.visibility = View.GONE
        binding.loadingPiP.visibility = View.GONE
    }

    fun handleAction() {
        // A null action or a type not listed here does nothing; FILE and EXTERNAL_URL both pass
        // the URL to p with the activity, and only when the URL is non-null.
        post?.action?.let {
            when (it.type) {
                "FILE" -> {
                    it.url?.let { it1 -> p(it1, requireActivity()) }
                }

                "PAYWALL" -> {
                    // The post id goes with the paywall URL so the paywall is tied to this post.
                    mainFragment()?.openPaywall(
                        it.url,
                        post_id = post?.id
                    )
                }

                "EMAIL_CONFIRMATION" -> {
                    mainFragment()?.let { fragment ->
                        fragment.navigateTo(
                            fragment.navController(),
                            EmailConfirmationAction(null)
                        )
                    }
                }

                "EXTERNAL_URL" -> {
                    it.url?.let { url -> p(url, requireActivity()) }
                }
            }
        }
    }

    fun openPostDetail() {
        post?.let {
            // The post is handed back under "request_post_detail" with key "post" before this
            // screen leaves the back stack; a null post does neither.
            sendFragmentResult(mapOf(Pair("post", it)), this, "request_post_detail")
            navController().popBackStack()
        }
    }

    private fun onActionClick(view: View?) {
        handleAction()
    }

    fun updatePipLoading() {
        // Exactly one of the two loading views is visible: the small one in picture-in-picture,
        // the full one otherwise.
        binding.loadingLayout.visibility = if (requireActivity().isInPictureInPictureMode) View.GONE else View.VISIBLE
        binding.loadingPiP.visibility = if (requireActivity().isInPictureInPictureMode) View.VISIBLE else View.GONE
    }


    /** Whether the live video is playing, so the activity may go to picture-in-picture. */
    val isStreaming: Boolean get() = isVideoPlaying
}
