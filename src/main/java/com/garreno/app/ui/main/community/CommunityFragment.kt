/*
 * Shows a community feed in one RecyclerView: a tag row, a stories adapter and paged posts are
 * joined by a ConcatAdapter that is built once and kept while the fragment lives. The story id
 * from the arguments, onResume and onViewCreated decide whether to ask the view model for tags, a
 * story or the first page. observeData then reacts to three results: the tag result fills the tag
 * row and can request the first page, the posts result fills the post adapter and toggles the
 * empty banner, and a post-creating worker's state shows progress or a snackbar. The paging scroll
 * listener is attached in onResume and detached in onStop, and the create-post menu item appears
 * only after a tag load succeeded.
 */
package com.garreno.app.ui.main.community

import adapter.CommunityConcatAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.base.InsetsType
import com.garreno.app.databinding.CommunityFragmentBinding
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CommunityTag
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import decoration.ItemSpacingDecoration
import app.diff.ItemDiffCallback
import app.diff.MultiViewTypeAdapter
import feed.FavoriteStateListener
import feed.TagPostViewHolder
import feed.TagPostsAdapter
import org.slf4j.helpers.g_2
import callbacks.PagingScrollListener
import tags.DualListHolder
import tags.PostAdapter
import utils.dpToPx
import java.util.UUID

class CommunityFragment : BaseCommunityFragment(), FavoriteStateListener, MenuProvider {

    /**
     * Survives view recreation: onViewCreated builds the adapters only while this is null, so a
     * returning view reuses the same adapters and their items.
     */
    var concatAdapter: CommunityConcatAdapter? = null
    /**
     * Holds one item, tagsAdapter itself, which makes the tag row the first position of the concat
     * adapter; scrollListTo relies on that position being 0.
     */
    var tagAdapter: MultiViewTypeAdapter? = null
    /**
     * Every item is treated as a CommunityTag; selectTag casts each one and would throw on any
     * other type.
     */
    var tagsAdapter: PostAdapter? = null
    /**
     * Id of the last succeeded worker whose message was shown, so the same WorkInfo delivered
     * again (for example to a new observer) shows no second snackbar.
     */
    private var shownWorkId: UUID? = null
    /**
     * Casting a null viewBinding to the non-null type throws, so this may only be read after
     * onCreateView has set it.
     */
    val binding: CommunityFragmentBinding
        get() = viewBinding as CommunityFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
        // Null unless the arguments carry a story id (Bundle.getInt would give 0 for a missing key).
        selectedPosition = arguments?.takeIf { it.containsKey("story_id") }?.getInt("story_id")
        // A story asked for (a push or link) is asked for with the page, also when the feed has its posts and no reload.
        selectedPosition?.let { viewModel.storyIdRequest.value = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = CommunityFragmentBinding.inflate(inflater, container, false)
        // Tied to the view lifecycle and to RESUMED, so the menu entries appear only while the
        // view is resumed and go away with the view.
        requireActivity().addMenuProvider(
            this,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Releases any video player before the views go away; onPause does the same, so no player
        // keeps running in the background.
        removeVideoPlayerIfSet(tagPostsAdapter.videoPosition)
        super.onDestroyView()
    }

    override fun onPause() {
        removeVideoPlayerIfSet(tagPostsAdapter.videoPosition)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps one registration even when onResume runs several times
        // without an onStop in between.
        if (communityCallbacks != null) {
            binding.recyclerView.removeOnScrollListener(communityCallbacks!!)
            binding.recyclerView.addOnScrollListener(communityCallbacks!!)
        }
        // True when the view model has no posts; the next value covers posts held in the view
        // model that the adapter has not shown.
        val myPosts = viewModel.posts.isEmpty()
        val anyPostsNotDownloaded = !viewModel.posts.isEmpty() && tagPostsAdapter.items.isEmpty()
        if ( myPosts || anyPostsNotDownloaded) {
            val storyId = selectedPosition
            // Only one request is made. A story id after the first load goes to storyIdRequest,
            // missing tags trigger loadTags, and otherwise the first page for communityTag is
            // asked for. Posts that are already shown skip all three, so nothing reloads on
            // return.
            if (storyId != null && !isFirstLoad)
                viewModel.storyIdRequest.value = storyId
            else if (viewModel.loadedTags.isEmpty())
                viewModel.loadTags()
            else {
                val communityRequest =
                    CommunityRequest(offset = 0, tagId = communityTag?.id)
                viewModel.requestLiveData.value = communityRequest
            }
        }
    }

    override fun onStop() {
        if (communityCallbacks != null)
            binding.recyclerView.removeOnScrollListener(communityCallbacks!!)
        // Drops every pending callback on the handler so none runs against a stopped fragment.
        handler.removeCallbacksAndMessages(null)
        webVideoPlayerFragment = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment for the callbacks the base class raises.
        this.baseCommunityListeners = this
        //toolbar setup
        setupToolbar(binding.appBar.toolbar, getString(R.string.community))
        //apply insets
        applyInsets(InsetsType.INSETS_TOP)
        (binding.credentials.subtitleText as TextView).text =
            getString(R.string.no_posts_available)
        (binding.credentials.titleText as TextView).text =
            getString(R.string.center_text)
        (binding.multiRoleHolder.container as LinearLayout).setPadding(
            0, 0, 0, dpToPx(120)
        )
        (binding.credentials.container as LinearLayout).setPadding(
            0, 0, 0, dpToPx(120)
        )
        (binding.saverKey.container as LinearLayout).setPadding(
            0, 0, 0, dpToPx(120)
        )
        // Created here but attached only in onResume, and detached again in onStop.
        communityCallbacks = PagingScrollListener(this, 1)
        // Pull-to-refresh and the button in the saverKey block both do a full reset through
        // clearPosts(true).
        binding.swipeRefreshLayout.setOnRefreshListener { clearPosts(true) }
        (binding.saverKey.button as MaterialButton).setOnClickListener { clearPosts(true) }
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.recyclerView.setItemViewCacheSize(0)
        binding.recyclerView.setHasFixedSize(true)
        g_2.j(binding.recyclerView)
        // Only the first view creation builds adapters; later views get the existing
        // concatAdapter.
        if (concatAdapter == null) {
            tagPostsAdapter = TagPostsAdapter(
                this,
                lifecycle,
                authSession
            ).apply {
                // SHARED_STABLE_IDS makes ConcatAdapter require stable ids from every child
                // adapter, so each child sets them, and ids must not collide across children.
                setHasStableIds(true)
                // Restores the saved scroll position only once the adapter has items, so an empty
                // first bind does not consume it.
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            tagAdapter = MultiViewTypeAdapter(ItemDiffCallback(15), 5)
                .apply {
                    setHasStableIds(true)
                    stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                }
            tagsAdapter = PostAdapter(listener = this).apply {
                submitList(ArrayList())
                stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                setHasStableIds(true)
            }
            tagAdapter?.submitList(listOf(elements = arrayOf(tagsAdapter)))
            // With isolateViewTypes false, child adapters share one view-type space and must not
            // reuse a type number for different layouts. The add order (tag row, stories, posts)
            // fixes the order on screen.
            concatAdapter = CommunityConcatAdapter(
                ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(false)
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build()
            ).apply {
                addAdapter(tagAdapter!!)
                addAdapter(storiesAdapterWrapper)
                addAdapter(tagPostsAdapter)
            }
        }
        // Guards against stacking a second spacing decoration if this runs again on the same list.
        if (binding.recyclerView.itemDecorationCount == 0)
            binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        binding.recyclerView.adapter = concatAdapter
        observeData()
        // onResume comes only once the enter transition is over, often after the first page arrived, so
        // the tags (their row and the create item) are asked for here too.
        if (viewModel.loadedTags.isEmpty()) viewModel.loadTags()
        // Once posts exist the banner is always hidden; with no posts it is hidden only when the
        // adapter holds a single item of view type 2.
        if (viewModel.posts.isEmpty()) {
            if (tagPostsAdapter.items.size == 1 && tagPostsAdapter.getItemViewType(0) == 2)
                (binding.multiRoleHolder.container as LinearLayout).visibility = View.GONE
        } else (binding.multiRoleHolder.container as LinearLayout).visibility = View.GONE
        // Posted so it runs after the pending layout. Once the selection diff is committed, the
        // first page for selectedTag is requested, e.g. tag 7 gives CommunityRequest(offset = 0,
        // tagId = 7).
        binding.recyclerView.post {
            selectTag(selectedTag) {
                val community = CommunityRequest(offset = 0, tagId = selectedTag)
                viewModel.requestLiveData.value = community
            }
        }
    }

    /**
     * The runnable goes onto the list's message queue and runs after any layout already pending.
     */
    override fun postOnList(runnable: Runnable) {
        binding.recyclerView.post(runnable)
    }

    override fun onFeedRefreshed() {

    }

    override fun onFilterCleared() {

    }

    override fun onTagChanged() {

    }

    override fun onItemsRemoved() {

    }

    override fun onItemsInserted() {

    }

    override fun onTagsLoaded() {

    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, notify: Boolean) {

    }

    /**
     * With showProgress the posts are emptied, the list jumps to the top and tags reload; the tag
     * result then requests a page only if no request has been set yet. Without it the current
     * posts stay and only the first page for communityTag is re-requested.
     */
    override fun clearPosts(showProgress: Boolean) {
        super.clearPosts(showProgress)
        if (showProgress) {
            viewModel.posts = mutableListOf()
            binding.recyclerView.scrollToPosition(0)
            viewModel.loadTags()
        } else {
            val communityRequest = CommunityRequest(
                offset = 0, tagId = communityTag?.id
            )
            viewModel.requestLiveData.value = communityRequest
        }
    }

    override fun observeData() {
        super.observeData()
        // A story asked for loads the first page, with the stories row its group opens from.
        viewModel.storyIdRequest.observe(viewLifecycleOwner) { storyId ->
            if (storyId != null) viewModel.requestLiveData.value = CommunityRequest(offset = 0, tagId = communityTag?.id)
        }
        viewModel.dataLiveData.observe(viewLifecycleOwner
        ) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // Set on every successful tag load before the row is filled.
                    isAppropriateRole = true
                    val resultData = result.data
                    // Set at once (after a null list there is no background diff): a selectTag posted meanwhile
                    // rebuilds the row from the adapter's current list, and would otherwise drop the tags.
                    tagsAdapter?.submitList(null)
                    tagsAdapter?.submitList(resultData.orEmpty().map { it.copy(isSelected = it.id == selectedTag) })
                    // That drops the diff of a selectTag still pending, and with it the first page it asks for.
                    if (viewModel.requestLiveData.value == null) viewModel.requestLiveData.value = CommunityRequest(offset = 0, tagId = selectedTag)
                    // The fixed item count is 1 when canPost() gives true (the create-post card)
                    // and 0 otherwise. The banner shows when the adapter holds only that many
                    // items: canPost true and itemCount 1 means no posts, so the banner is
                    // visible.
                    if (!viewModel.posts.isEmpty()) {
                        tagPostsAdapter.replaceItems(viewModel.posts)

                        val hasCreatePostCard = resultData?.canPost() == true
                        val size = if (hasCreatePostCard) 1 else 0
                        if (tagPostsAdapter.itemCount == size) {
                            (binding.multiRoleHolder.container as LinearLayout).visibility = View.VISIBLE
                        } else {
                            (binding.multiRoleHolder.container as LinearLayout).visibility = View.GONE
                        }
                    }
                    (binding.credentials.container as LinearLayout).visibility = View.GONE
                    // Re-runs onPrepareMenu, which now sees SUCCESS and may show the create-post
                    // item.
                    requireActivity().invalidateOptionsMenu()
                }
                // The refresh spinner shows only while no posts are held, so loading later pages
                // shows none.
                Resource.Status.LOADING -> binding.swipeRefreshLayout.isRefreshing =
                        viewModel.posts.isEmpty()
                Resource.Status.ERROR -> {
                    stopRefreshing()
                    result.handleError(binding.root.rootView)
                    setProgressVisible(false)
                }
            }
        }
        viewModel.postsLiveData.observe(viewLifecycleOwner
        ) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    stopRefreshing()
                    // Each flag is consumed once, so its hook fires for one result only.
                    if (viewModel.isFeedRefreshed) {
                        viewModel.isFeedRefreshed = false
                        onFeedRefreshed()
                    }
                    val size = viewModel.posts.size
                    if (size > 0) {
                        if (isActualRequest) {
                            isActualRequest = false
                            onFilterCleared()
                        }
                        if (!viewModel.posts.isEmpty() && tagPostsAdapter.items.isEmpty()) {
                            viewModel.posts = mutableListOf()
                            binding.recyclerView.scrollToPosition(0)
                            viewModel.loadTags()
                            tagPostsAdapter.submitItems(viewModel.posts)
                        } else {
                            tagPostsAdapter.replaceItems(viewModel.posts)
                        }
                    }
                    // onItemsInserted runs only when more than one post is held.
                    if (size > 1) {
                        onItemsInserted()
                    }
                    (binding.credentials.container as LinearLayout).visibility = View.GONE
                    // A story id from the arguments becomes the highlighted post on every
                    // successful page.
                    selectedPosition?.let(postViewModel::setHighlightedPostId)
                    if (viewModel.posts.isEmpty()) {
                        // With no posts, the banner shows only when the single remaining item is
                        // the ADD_UPVOTE_POST view type.
                        if (tagPostsAdapter.itemCount == 1 && tagPostsAdapter.getItemViewType(0) == ViewHolderTypes.ADD_UPVOTE_POST)
                            (binding.multiRoleHolder.container as LinearLayout).visibility = View.VISIBLE
                        else
                            (binding.multiRoleHolder.container as LinearLayout).visibility = View.GONE
                    } else (binding.multiRoleHolder.container as LinearLayout).visibility = View.GONE
                    requireActivity().invalidateOptionsMenu()
                }
                Resource.Status.LOADING -> {
                    binding.swipeRefreshLayout.isRefreshing =
                        viewModel.posts.isEmpty()
                    // The spinner follows the same rule as the tag loading state, then the base
                    // hook runs.
                    onLoadingStarted()
                }
                Resource.Status.ERROR -> {
                    stopRefreshing()
                    // Errors 408, 451 and 429 stay silent only on a first load with no posts. Then
                    // 429 shows the credentials block (titles set in onViewCreated) and 408 and
                    // 451 show nothing. Any other code, or a later load, goes to handleError.
                    val isSwipeRefreshLayout = viewModel.posts.isEmpty() && isFirstLoad
                    val code = result.errorCode()
                    val elements = arrayOf(Error.E408, Error.E451, Error.E429)
                    val error: Boolean = code in elements
                    setProgressVisible(false)
                    if (isSwipeRefreshLayout && error) {
                        if (code == Error.E429) {
                            (binding.credentials.container as LinearLayout).visibility = View.VISIBLE
                        }
                    } else result.handleError(binding.root.rootView)
                }
            }
        }

        // Observes the unique work named create_post_worker. ENQUEUED, BLOCKED, CANCELLED and a
        // null info match no branch and change nothing.
        workManager.getWorkInfoLiveData("create_post_worker").observe(viewLifecycleOwner
        ) { info: WorkInfo? ->
            when {
                // Each branch first hides earlier result messages, so only one outcome is on
                // screen; a missing message shows an empty snackbar.
                info?.state == WorkInfo.State.SUCCEEDED && info.id != shownWorkId -> {
                    shownWorkId = info.id
                    hideTagPostResultMessages()
                    val message =
                        info.outputData.getString(Constants.KEY_SUCCESS_MESSAGE)
                    showSnackbar(message.orEmpty(), action = {
                        setAction(getString(R.string.close)) { dismiss() }
                    })
                }
                // A running worker shows the saverKey block through setProgressVisible.
                info?.state == WorkInfo.State.RUNNING -> {
                    hideTagPostResultMessages()
                    setProgressVisible(true)
                }
                info?.state == WorkInfo.State.FAILED -> {
                    hideTagPostResultMessages()
                    val message =
                        info.outputData.getString(
                            KEY_ERROR_MESSAGE
                        )
                    showSnackbar(
                        message.orEmpty(),
                        color = R.color.shade_red,
                        action = { setAction(getString(R.string.close)) { dismiss() } }
                    )
                }
            }
        }
    }

    /**
     * Returns early when there is no adapter, the list is empty, or offset is not below the tag
     * count. The row is found only while position 0 is attached; otherwise the safe casts give
     * null and nothing scrolls. Offset 3 puts tag 3 36dp from the start, offset 0 puts the first
     * tag flush, and any exception is swallowed.
     */
    fun scrollListTo(offset: Int) {
        if (concatAdapter == null) return
        if (concatAdapter?.itemCount == 0) return
        if (((tagsAdapter?.itemCount ?: 0) <= offset)) return
        try {
            val holder =
                binding.recyclerView.findViewHolderForAdapterPosition(0) as? DualListHolder
            val layoutManager = holder?.binding?.secondList?.layoutManager
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            linearLayoutManager?.scrollToPositionWithOffset(
                offset, if (offset > 0) dpToPx(36) else 0
            )
        } catch (e: Exception) {
        }
    }

    /**
     * A list scrolled past item 10 first jumps to item 10. After the next layout the tag row
     * scrolls to the selected tag; no match gives -1, which is coerced to 0.
     */
    fun resetScrollPosition() {
        try {
            val linearLayoutManager =
                binding.recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition =
                linearLayoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition > 10) {
                binding.recyclerView.scrollToPosition(10)
            }
            binding.recyclerView.post {
                val index = tagsAdapter?.currentList
                    ?.indexOfFirst { (it as? CommunityTag)?.id == selectedTag } ?: -1
                scrollListTo(index.coerceAtLeast(0))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Works on a copy of the current list. Every other selected tag is deselected, and the tag
     * with tagId is selected with hasNewPosts cleared. onChanged gets that tag's index, or -1 when
     * none matches (always -1 for a null tagId), and runs only after the diff is committed. With
     * no tagsAdapter the callback never runs.
     */
    fun selectTag(
        tagId: Int?,
        onChanged: (Int) -> Unit = {}
    ) {
        val currentItems = tagsAdapter?.currentList?.toMutableList() ?: ArrayList()
        val items = ArrayList(currentItems).toMutableList()
        var previousDeselectedIndex = -1
        items.forEachIndexed { index: Int, item: Any? ->
            val tag = item as CommunityTag
            if (tag.isSelected == true && tag.id != tagId) {
                items[index] = tag.copy(isSelected = false)
            } else if (tag.id == tagId) {
                previousDeselectedIndex = index
                items[index] = tag.copy(isSelected = true, hasNewPosts = false)
            }
        }
        tagsAdapter?.submitList(items) { onChanged(previousDeselectedIndex) }
    }

    /**
     * The multiRoleHolder block is the empty-feed banner toggled throughout observeData.
     */
    override fun setBannerVisible(visible: Boolean) {
        (binding.multiRoleHolder.container as LinearLayout).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The saverKey block serves as the progress view and holds the reload button.
     */
    override fun setProgressVisible(visible: Boolean) {
        (binding.saverKey.container as LinearLayout).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun hideCredentials() {
        (binding.credentials.container as LinearLayout).visibility = View.GONE
    }

    override fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Shown on the list itself. The caller's action is applied before styling, LENGTH_LONG becomes
     * 5000 ms, and color tints the background while text and action use smoke_82. The action
     * button loses its background, and the snackbar is anchored only when an external view is
     * given.
     */
    override fun showSnackbar(
        text: String, @ColorRes color: Int,
        action: Snackbar.() -> Unit,
        externalAnchorView: View?,
        duration: Int
    ) {
        with(binding.recyclerView) {
            val snackbar = Snackbar.make(this, text, duration)
            action(snackbar)
            if (duration == Snackbar.LENGTH_LONG)
                snackbar.duration = 5000
            snackbar.view.setBackgroundColor(ContextCompat.getColor(context, color))
            snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.smoke_82))
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.smoke_82))
            snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)
                ?.background = null
            if (externalAnchorView != null)
                snackbar.anchorView = externalAnchorView
            snackbar.show()
        }
    }

    /**
     * onPrepareMenu repeats the same check on every invalidateOptionsMenu, so visibility follows
     * the latest tag status.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.community_menu, menu)
        updateCreatePostItem(menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        updateCreatePostItem(menu)
    }

    /**
     * Visible only when the last tag result is SUCCESS and the user's features grant can_post; a
     * null user or features keep it hidden.
     */
    fun updateCreatePostItem(menu: Menu) {
        val status = viewModel.dataLiveData.value?.status
        val isLoaded = status == Resource.Status.SUCCESS
        val itemCreatePost = menu.findItem(R.id.action_create_post)
        val user = sessionManager.userStore.getUser()
        val hasPermission: Boolean = user?.features?.can_post == true
        itemCreatePost.setVisible(hasPermission && isLoaded)
    }

    /**
     * Returns false for any other item so other providers can handle it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_create_post -> {
                navigateToTagPosts()
                true
            }
            else -> false
        }
    }

    /**
     * Acts only when the position is attached and holds a TagPostViewHolder; other holders and
     * off-screen positions are ignored.
     */
    override fun showVideoPlaceholder(position: Int) {
        binding.recyclerView.findViewHolderForAdapterPosition(
            position
        )?.let { holder ->
            if (holder is TagPostViewHolder) {
                val placeholder = holder.detailCard?.progressView
                placeholder?.visibility = View.VISIBLE
            }
        }
    }

}
