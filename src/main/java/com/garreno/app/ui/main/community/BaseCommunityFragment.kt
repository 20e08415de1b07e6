/*
 * Base for the community feed screens. It owns the post and story adapters and turns view model
 * and WorkManager updates into list changes through the observers set up in observeData. Pages of
 * posts are filtered against locally stored reported ids and appended by showPosts, until
 * resetPosts clears them. The fragment also removes the inline video player child fragment and
 * navigates to tags, stories and post details. Result listeners and broadcast receivers live from
 * onCreate to onDestroy. postAdapter and baseCommunityListeners are never assigned here, so
 * subclasses must set them before any list or player call.
 */
package com.garreno.app.ui.main.community

import adapters.MergeAdapter
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.CommentActionListener
import callbacks.SwipeRefreshListener
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.ui.stories.model.Stories
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.ReportedPosts
import com.google.android.material.transition.MaterialSharedAxis
import common.ResultConsumer
import community.BaseCommunityViewModel
import community.CommunityAction
import community.CommunityEventHandler
import community.CommunityObserver
import community.CommunityResultListener
import community.CommunityUpdateReceiver
import community.FavoriteStateListener
import community.PostAdapter
import community.TagPostsDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import postdetail.openPostDetail
import stories.StoriesAdapter
import androidx.work.WorkManager
import app.ui.callbacks.AccessManager

/**
 * Several player callbacks are final no-ops, so subclasses can override only the ones left open.
 */
open class BaseCommunityFragment : BaseFragment(), CommentActionListener {

    /**
     * Whatever is assigned here must also implement FavoriteStateListener, because
     * communityListeners casts it on every access.
     */
    lateinit var baseCommunityListeners: BaseCommunityFragment
    /**
     * Every method that touches the list reads this adapter, so it must be assigned before
     * showPosts, resetPosts or removeVideoPlayer runs.
     */
    lateinit var postAdapter: PostAdapter
    /**
     * Created once in onViewCreated and kept when the view is recreated, because creation is
     * guarded by isInitialized.
     */
    lateinit var storiesAdapter: StoriesAdapter
    lateinit var storiesAdapterWrapper: MergeAdapter
    lateinit var communityCallbacks: SwipeRefreshListener

    var isLoading = false
    /**
     * selectedTag turns a null tag into 0, and navigateToTagPosts passes this tag only from a
     * PrivateTagPostsFragment.
     */
    var communityTag: CommunityTag? = null
    var webVideoPlayerFragment: WebVideoPlayerFragment? = null
    /**
     * Passed to TagPostsDirections, and a null becomes -1.
     */
    var selectedPosition: Int? = null
    var isFirstLoad = false

    // VIEW MODEL
    val viewModel: BaseCommunityViewModel by viewModel()

    // WORK MANAGER
    val workManager by lazy { WorkManager.getInstance(requireContext()) }

    /**
     * showPosts recomputes this from each page's size, and resetPosts clears it.
     */
    var hasMore = true
    var lastPosition = -1

    // HANDLER - MAIN THREAD
    val mainHandler = Handler(Looper.getMainLooper())

    var autoRefresh = true

    // RECEIVERS
    val storyHasBeenEditedReceiver = CommunityUpdateReceiver(this, 1)
    /**
     * Registered in onCreate and unregistered in onDestroy, so these receivers get broadcasts for
     * the fragment's whole life, not only while its view exists.
     */
    val postHasBeenEditedReceiver = CommunityUpdateReceiver(this, 0)

    // FILTERS
    val storyHasBeenEditedFilter = IntentFilter("STORY_HAS_BEEN_UPDATED")
    /**
     * Only local broadcasts with exactly these action strings reach the receivers above.
     */
    val postHasBeenEditedFilter = IntentFilter("POST_HAS_BEEN_UPDATED")

    /**
     * Throws ClassCastException if the assigned listener does not implement FavoriteStateListener.
     */
    val communityListeners: FavoriteStateListener
        get() = baseCommunityListeners as FavoriteStateListener

    // ----------------------
    // REMOVE VIDEO PLAYER
    // ----------------------
    //<editor-fold desc="REMOVE VIDEO PLAYER">
    /**
     * REMOVE VIDEO PLAYER IF SET
     */
    fun removeVideoPlayerIfSet(integer: Int?) {
        // A null position means no player is playing, so nothing is removed and the listener is
        // not told.
        integer?.let { removeVideoPlayer(it) }
    }

    /**
     * REMOVE VIDEO PLAYER
     */
    fun removeVideoPlayer(
            integer: Int
    ) {
        // Even when no fragment has this tag, the listener is still told and playingPosition is
        // still cleared below.
        childFragmentManager.findFragmentByTag("video_player_fragment_community")?.let {
            childFragmentManager.beginTransaction().apply {
                remove(it)
                // commit is asynchronous, so the child fragment leaves on a later main-thread
                // pass, not before this method returns.
                commit()
            }
        }
        communityListeners.onVideoPlayerRemoved(integer)
        // Cleared so that onOpenPostRequested and later removal calls no longer point at the old
        // item.
        postAdapter.playingPosition = null
    }
    //</editor-fold>

    // -----------------
    // OBSERVE DATA
    // -----------------
    open fun observeData() {
        // Each observer is bound to viewLifecycleOwner, so this must run after the view exists.
        // Calling it twice adds a second observer to each source.
        workManager.getWorkInfosForUniqueWorkLiveData("create_story_worker").observe(
                viewLifecycleOwner,
                Observer(CommunityEventHandler(this, 0))
        )

        viewModel.storyCreation.observe(
                viewLifecycleOwner,
                Observer(CommunityEventHandler(this, 1))
        )

        // The number selects which handling CommunityObserver applies to each source.
        viewModel.postsLiveData.observe(viewLifecycleOwner, CommunityObserver(this, 0))
        viewModel.postUpdates.observe(viewLifecycleOwner, CommunityObserver(this, 1))
        viewModel.stories.observe(viewLifecycleOwner, CommunityObserver(this, 2))
        viewModel.storyUpdates.observe(viewLifecycleOwner, CommunityObserver(this, 3))

        // All four result streams share the same consumer code.
        viewModel.storyUpdateResult.observe(viewLifecycleOwner, Observer(ResultConsumer(2)))
        viewModel.reactionResult.observe(viewLifecycleOwner, Observer(ResultConsumer(2)))
        viewModel.reportResult.observe(viewLifecycleOwner, Observer(ResultConsumer(2)))
        viewModel.deleteResult.observe(viewLifecycleOwner, Observer(ResultConsumer(2)))
    }

    // -----------------
    // SHOW POSTS
    // -----------------
    fun showPosts(list: ArrayList<Post?>?) {
        // Loading and refresh indicators stop first, even when the page turns out empty.
        communityListeners.hideLoading()
        communityListeners.setRefreshing(false)
        // The page counts as full before filtering: 15 or more posts give true, 14 give false, and
        // a null list gives false. A page of 15 with three reported posts still lets more pages
        // load.
        hasMore = list?.size != null && list.size >= 15

        // HIDE REPORTED POSTS AND POSTS OF REPORTED USERS
        val reportedPostIds = (localStorage().getObject(ReportedPosts::class.java, "reported_posts") as ReportedPosts?)?.ids
                ?: arrayListOf()
        // Both lists are read again from local storage on every call, and a missing entry becomes
        // an empty list that filters nothing.
        val reportedUserIds = (localStorage().getObject(ReportedPosts::class.java, "reported_users") as ReportedPosts?)?.ids
                ?: arrayListOf()
        // A post is dropped if its own id was reported or if its appuser_id is a reported user.
        val visiblePosts = list?.filter { post ->
            !reportedPostIds.contains(post?.id) && !reportedUserIds.contains(post?.appuser_id)
        }

        // The empty state shows only when the adapter has no posts and this page has none left. If
        // 20 posts are already shown, an empty page only ends load-more.
        if (postAdapter.postCount() == 0 && visiblePosts.isNullOrEmpty()) {
            communityListeners.showEmptyState(CommunityAction(this, 5))
            communityListeners.setLoadingMore(false)
            // Returning here skips caching, so the cache keeps its previous contents.
            return
        }

        communityListeners.hideEmptyState()
        val adapter = postAdapter
        // Posts are appended after the existing ones and pages accumulate until resetPosts. With
        // 10 items shown and 3 new posts, the inserts land at 10, 11 and 12.
        visiblePosts?.toMutableList()?.forEachIndexed { _, post ->
            adapter.items.add(post)
            adapter.notifyItemInserted(adapter.items.size - 1)
        }
        // The whole accumulated list is cached, not just this page.
        viewModel.cachePosts(postAdapter.items)
        communityListeners.setLoadingMore(false)
    }

    // -----------------
    // PLAYER CALLBACKS
    // -----------------
    override fun onPlayerLoaded() {}

    final override fun onCloseRequested() {
        navController().popBackStack()
    }

    /**
     * Final, so no subclass can react to player errors.
     */
    final override fun onPlayerError(message: String) {}

    override fun onPlayerStarted() {}

    override fun onPlayerStopped() {}

    final override fun onPlaybackSpeedChanged(speed: Float) {}

    /**
     * OPEN THE POST WHOSE VIDEO IS PLAYING
     */
    final override fun onOpenPostRequested() {
        // Does nothing when no video is playing or the item at that position is null.
        postAdapter.playingPosition?.let { position ->
            postAdapter.items[position]?.let { post ->
                openPostDetail(position, post)
            }
        }
    }

    final override fun onPlayerPaused() {}

    final override fun onPlayerResumed() {}

    override fun onPlayerProgress(position: Int, duration: Int, isPlaying: Boolean) {}

    final override fun onFullScreenEntered() {}

    override fun onFullScreenExited() {}

    final override fun onPlayerBuffering() {}

    override fun onPlayerReady() {}

    override fun onPlayerReleased() {}

    // ---------------
    // ON CREATE
    // ---------------
    //<editor-fold desc="DISPATCH CONTENT">
    override fun onCreate(
            savedInstanceState: Bundle?
    ) {
        // Result listeners and receivers are attached to the fragment, not its view, so they are
        // set up once per instance, and onDestroy reverses the registrations.
        super.onCreate(savedInstanceState)

        // CREATE POST RESULT
        setFragmentResultListener("request_key_create_post", CommunityResultListener(this, 0))

        // POST DETAIL RESULT
        setFragmentResultListener("request_post_detail", CommunityResultListener(this, 1))

        // STORY HAS BEEN EDITED
        LocalBroadcastManager.getInstance(
                requireContext()
        ).registerReceiver(
                storyHasBeenEditedReceiver,
                storyHasBeenEditedFilter
        )

        // POST HAS BEEN EDITED
        LocalBroadcastManager.getInstance(
                requireContext()
        ).registerReceiver(
                postHasBeenEditedReceiver,
                postHasBeenEditedFilter
        )
    }
    //</editor-fold>

    // ------------------------
    // ON DESTROY
    // ------------------------
    //<editor-fold desc="ON DESTROY">
    override fun onDestroy() {
        // requireContext still works here because the fragment detaches only after onDestroy.
        super.onDestroy()

        // STORY HAS BEEN EDITED
        LocalBroadcastManager.getInstance(
                requireContext()
        ).unregisterReceiver(
                storyHasBeenEditedReceiver
        )

        // POST HAS BEEN EDITED
        LocalBroadcastManager.getInstance(
                requireContext()
        ).unregisterReceiver(
                postHasBeenEditedReceiver
        )
    }
    //</editor-fold>

    // --------------------
    // VIEW CREATED
    // --------------------
    //<editor-fold desc="VIEW CREATED">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Whether stories are enabled is decided once, when the adapter is first created, so a
        // later login or config change takes effect only in a new fragment instance.
        super.onViewCreated(view, savedInstanceState)

        // SETUP ADAPTERS
        if (!::storiesAdapter.isInitialized) {
            // STORIES ADAPTER
            storiesAdapter = StoriesAdapter(
                    this,
                    // STORIES ONLY WHEN THE FEATURE IS ENABLED IN THE CONFIGS
                    userSession().isLoggedIn() && configRepository()
                            .configStore
                            .getConfigs()?.features?.storiesEnabled == true
            )
            // PREVENT_WHEN_EMPTY makes RecyclerView wait to restore the scroll position until the
            // adapter has items.
            val policy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            // PREVENT RESTORE
            storiesAdapter.stateRestorationPolicy = policy

            // ALLOW STABLE IDS
            storiesAdapter.setHasStableIds(true)

            // PROVIDE EMPTY LIST
            storiesAdapter.submitStories(arrayListOf())

            // STORIES ADAPTER WRAPPER
            storiesAdapterWrapper = MergeAdapter(0)

            // ALLOW STABLE IDS
            storiesAdapterWrapper.setHasStableIds(true)

            // PREVENT RESTORE
            storiesAdapterWrapper.stateRestorationPolicy = policy

            // The wrapper holds only the stories adapter at this point.
            storiesAdapterWrapper.setAdapters(listOf(storiesAdapter))
        }
    }
    //</editor-fold>

    // -----------------------
    // OPEN CHANNEL POSTS
    // -----------------------
    //<editor-fold desc="OPEN CHANNEL POSTS">
    /**
     * OPEN CHANNEL POSTS
     */
    fun navigateToTagPosts() {
        // This fragment moves on the Y axis, while the main fragment below moves on the X axis,
        // both over 600 ms.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true).apply {
            // TRANSITION DURATION
            setDuration(600L)
        }

        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false).apply {
            // TRANSITION DURATION
            setDuration(600L)
        }

        // NAVIGATION PARENT
        mainFragment()?.let { navParent ->
            // PRIVATE CHANNELS FRAGMENT NAME
            val tag = if (javaClass.simpleName == "PrivateTagPostsFragment") communityTag else null
            // The check compares the runtime class name. Only a class named exactly
            // PrivateTagPostsFragment sends its tag and true, and every other class sends a null
            // tag and false.
            val isPrivate = javaClass.simpleName == "PrivateTagPostsFragment"

            // MAIN FRAGMENT TRANSITIONS
            navParent.exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
                // TRANSITION DURATION
                setDuration(600L)
            }

            // The parent's transitions are set before navigate so that this navigation uses them.
            navParent.reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
                // TRANSITION DURATION
                setDuration(600L)
            }

            // Navigates with the main fragment's controller, not this one's. When mainFragment()
            // is null nothing happens, but this fragment's own transitions have already been
            // replaced.
            navParent.navController().navigate(
                    R.id.tagPostsFragment,
                    bundleOf(
                            "CommunityTag" to tag,
                            "isPrivate" to isPrivate
                    )
            )
        }
    }
    //</editor-fold>

    // ---------------
    // OPEN TAG
    // ---------------
    //<editor-fold desc="OPEN CHANNEL">
    /**
     * OPEN CHANNEL
     */
    fun openTag(
            channel: CommunityTag,
            forceFetch: Boolean
    ) {
        // CHANNEL FRAGMENT TRANSITIONS
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true).apply {
            // TRANSITION DURATION
            setDuration(600L)
        }

        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false).apply {
            // TRANSITION DURATION
            setDuration(600L)
        }

        // Unlike navigateToTagPosts, this navigates with this fragment's own controller.
        navigateTo(
                navController(),
                TagPostsDirections(
                        channel,
                        forceFetch,
                        selectedPosition ?: -1
                )
        )
    }
    //</editor-fold>

    // ---------------------
    // OPEN POST ACTION
    // ---------------------
    //<editor-fold desc="OPEN POST ACTION">
    /**
     * OPEN POST ACTION
     */
    fun openPostAction(
            item: Post
    ) {
        val action = item.action
        // When there is no main fragment, the action is silently dropped.
        mainFragment()?.handleAction(action)
    }
    //</editor-fold>

    // ---------------------
    // OPEN STORIES
    // ---------------------
    //<editor-fold desc="OPEN STORIES">
    /**
     * OPEN STORIES
     */
    fun openStories(
            startGroupPosition: Int,
            storiesGroups: Array<Stories>
    ) {
        // The story viewer opens at startGroupPosition within the given array of groups.
        navController().navigate(
                R.id.storiesFragment,
                bundleOf(
                        "startGroupPosition" to startGroupPosition,
                        "storiesGroup" to storiesGroups
                )
        )
    }
    //</editor-fold>

    // -----------------
    // RESET POSTS
    // -----------------
    open fun resetPosts(refresh: Boolean) {
        // hasMore is cleared first so no page load continues while the list is empty.
        hasMore = false
        // The player goes before the items do, because playingPosition indexes into the list that
        // is about to be cleared.
        removeVideoPlayerIfSet(postAdapter.playingPosition)
        val adapter = postAdapter
        val size = adapter.items.size
        adapter.items.clear()
        // Uses the size taken before the clear: with 20 items this reports positions 0 to 19
        // removed.
        adapter.notifyItemRangeRemoved(0, size)
    }

    // ---------------------------------------------
    // THE SAME STATE, UNDER THE FEED SCREENS' NAMES
    // ---------------------------------------------
    var tagPostsAdapter: PostAdapter
        get() = postAdapter
        set(value) { postAdapter = value }

    val handler: Handler get() = mainHandler

    val postViewModel: BaseCommunityViewModel get() = viewModel

    /**
     * Exposes the base fragment's accessManager under this name.
     */
    val sessionManager: AccessManager get() = accessManager

    /** The id of the tag the feed shows; 0 when it shows every tag. */
    val selectedTag: Int get() = communityTag?.id ?: 0

    var isAppropriateRole = false
    var isActualRequest = false

    /** A page of posts is being loaded. */
    fun onLoadingStarted() {
        isLoading = true
    }

    /** Hides what the feed showed while a post of the user was being sent. */
    fun hideTagPostResultMessages() = communityListeners.setEmptyVisible(false)

    /** Subclasses add their reload to the base's reset. */
    open fun clearPosts(refresh: Boolean = false) = resetPosts(refresh)

    /** The screen's toolbar, with the back arrow. */
    fun initToolbar(toolbar: androidx.appcompat.widget.Toolbar) = setupToolbar(toolbar)

    /** The same calls, under the names the dispatch classes make them by. */
    fun loadPosts(refresh: Boolean) = clearPosts(refresh)

    /**
     * Returns the same view model instance as postViewModel.
     */
    fun communityViewModel(): BaseCommunityViewModel = viewModel

    /** A tag to select once the tags are loaded (from a link); -1 for none. */
    var pendingTagId = -1
}
