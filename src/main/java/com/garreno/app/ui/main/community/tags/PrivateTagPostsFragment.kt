/*
 * Shows the posts of a private community tag in a paged, refreshable list under an app bar that
 * describes the tag. onCreateView stores the binding, sets communityTag from the navigation
 * arguments, registers the options menu and reads selectedPosition. onViewCreated fills the
 * header, builds the list adapters once and wires pull-to-refresh and retry to clearPosts, which
 * always asks for page 0 of this tag. onResume re-attaches the paging scroll listener and requests
 * page 0 only when nothing is shown yet. The remaining overrides point the base class's hooks
 * (loading, error and empty views, snackbars, item progress, UI posting) at this layout's views.
 */
package com.garreno.app.ui.main.community.tags

import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import com.garreno.app.R
import com.garreno.app.databinding.FragmentPrivateTagPostsBinding
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CommunityTag
import com.google.android.material.snackbar.Snackbar

import tagposts.PrivateTagPostsArgs
import tagposts.ArgLazyInitializer
import tagposts.OffsetChangedListener

import callbacks.PagingScrollListener

import posts.FavoriteStateListener
import posts.TagPostViewHolder
import posts.TagPostsAdapter

import utils.dpToPx
import utils.load

import kotlin.jvm.internal.Ref

class PrivateTagPostsFragment : BaseCommunityFragment(), MenuProvider, FavoriteStateListener {

    private val binding get() = viewBinding as FragmentPrivateTagPostsBinding

    /**
     * The arguments are read on first access only, and that access throws IllegalStateException if
     * the fragment was created without arguments.
     */
    private val navArgsLazy: NavArgsLazy<PrivateTagPostsArgs> =
        NavArgsLazy(PrivateTagPostsArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }

    /**
     * Both lazies compute their value once, on first access, and then keep it for the fragment's
     * lifetime; tagArgument throws ClassCastException if the value is not a CommunityTag.
     */
    private val tagLazy = lazy(ArgLazyInitializer(this, 0))
    private val tagArgument: CommunityTag get() = tagLazy.value as CommunityTag

    /**
     * Cached for the fragment's lifetime, so while it is true the toast in onViewCreated shows
     * again each time the view is recreated, for example on return from the back stack.
     */
    private val showToastFlagLazy = lazy(ArgLazyInitializer(this, 1))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentPrivateTagPostsBinding.inflate(inflater, container, false).also {
            viewBinding = it
            // Set before any request is made, because onResume and clearPosts both send
            // communityTag?.id with the page-0 request.
            communityTag = tagArgument
            val menuHost: MenuHost = requireActivity()
            // Tied to the view lifecycle at RESUMED, so the menu is present only while the view is
            // resumed and the provider is dropped when the view is destroyed.
            menuHost.addMenuProvider(
                this,
                viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )
            selectedPosition = navArgsLazy.value.selectedPosition
        }.root
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps the same listener from being attached twice when onResume
        // runs again.
        communityCallbacks?.let {
            binding.recyclerView.removeOnScrollListener(it)
            binding.recyclerView.addOnScrollListener(it)
        }
        if (showToastFlagLazy.value as Boolean) {
            isFirstLoad = true
        }
        // Example: coming back with 10 posts in the view model and 10 items in the reused adapter
        // skips the request and only hides the loading view; an empty view model, or posts with an
        // empty adapter, triggers page 0.
        if (viewModel.posts.isEmpty() ||
            (viewModel.posts.isNotEmpty() &&
                    postAdapter.items.size == 0)
        ) {
            viewModel.communityRequest.setValue(CommunityRequest(0, communityTag?.id))
        } else {
            binding.loadingView.root.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the receiver of the base class's listener callbacks.
        baseCommunityListeners = this
        // Window insets handling for the root layout
        val topInset = Ref.IntRef()
        topInset.element = 159
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2(4, topInset, this)
        )

        initToolbar(binding.appBar.toolbar)

        binding.appBar.root.addOnOffsetChangedListener(
            OffsetChangedListener(
                this
            )
        )
        // Null text fields become empty strings, but a null image becomes the literal text "null"
        // through the string template.
        binding.appBar.tvTitle.text = tagArgument.title ?: ""

        binding.appBar.tvShortDesc.text = tagArgument.shortDesc ?: ""

        binding.appBar.tvName.text = tagArgument.name ?: ""

        binding.appBar.ivTagImage.load(
            imageUrl = "${tagArgument.image}",
            errorRes = R.drawable.placeholder
        )
        binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary)
        binding.emptyView.tvTitle.text = getString(R.string.you_didnt_write_a_post)
        binding.emptyView.tvMessage.text = getString(R.string.create_the_first_article_and_share_with_organization_members)
        binding.loadingView.root.setPadding(0, 0, 0, 120.dpToPx())
        binding.emptyView.root.setPadding(0, 0, 0, 120.dpToPx())
        binding.errorView.root.setPadding(0, 0, 0, 120.dpToPx())
        // Kept in communityCallbacks so onResume can detach and re-attach the same listener.
        communityCallbacks = PagingScrollListener(this, 1)
        binding.recyclerView.setItemViewCacheSize(0)
        binding.recyclerView.setHasFixedSize(true)
        org.slf4j.helpers.g_2.j(binding.recyclerView)
        // postConcatAdapter is a fragment field that outlives the view, so a recreated view gets
        // the same adapters and items back rather than new ones.
        if (postConcatAdapter == null) {
            postAdapter =
                TagPostsAdapter(this, lifecycle, authSession)
            postAdapter.setHasStableIds(true)
            // Saved scroll state is restored only once the adapter has items, so an empty list
            // does not consume it.
            postAdapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // Stories come before posts; shared stable ids require ids to be unique across both
            // child adapters, and view types are not isolated between them.
            postConcatAdapter = ConcatAdapter(
                ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(false)
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build()
            )
            postConcatAdapter?.addAdapter(storiesAdapterWrapper)
            postConcatAdapter?.addAdapter(postAdapter)
        }
        binding.recyclerView.adapter = postConcatAdapter

        observeData()

        // Hides the empty view first, then clears with isRefresh true so the current video player
        // is released too.
        binding.swipeRefresh.setOnRefreshListener {
            binding.emptyView.root.visibility = View.GONE
            clearPosts(isRefresh = true)
        }

        binding.errorView.btnRetry.setOnClickListener {
            clearPosts()
        }

        if (showToastFlagLazy.value as Boolean) {
            Toast.makeText(
                requireContext(),
                getString(R.string.new_tag_post_created_sucessfully),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private var postConcatAdapter: ConcatAdapter? = null
    override fun clearPosts(isRefresh: Boolean) {
        // The page-0 request with this tag's id runs on every clear. A refresh also
        // releases the current video player here.
        if (isRefresh) {
            removeVideoPlayerIfSet(postAdapter.currentVideo)
        }
        super.clearPosts(isRefresh)
        viewModel.communityRequest.setValue(CommunityRequest(0, communityTag?.id))
    }

    override fun postOnUi(runnable: Runnable) {
        binding.recyclerView.post(runnable)
    }

    override fun showItemProgress(position: Int) {
        // Returns null when that position is not laid out, and the safe cast skips holders of any
        // other type, so nothing is shown in either case.
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position)
        (holder as? TagPostViewHolder)?.binding?.progressView?.visibility = View.VISIBLE
    }

    override fun setEmptyVisible(isVisible: Boolean) {
        binding.errorView.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        binding.loadingView.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun hideEmptyView() {
        binding.emptyView.root.visibility = View.GONE
    }

    override fun stopRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.tag_post_menu, menu)
        // Evaluated each time the menu is created, so the action is visible only when the tag
        // allows creating posts.
        menu.findItem(R.id.action_new_tag_post).isVisible = tagArgument.canCreatePost()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the new-post action is handled, and the method returns false for every item.
        if (menuItem.itemId == R.id.action_new_tag_post) {
            navigateToTagPosts()
        }
        return false
    }

    override fun showSnackbar(
        message: String,
        backgroundColor: Int,
        customizeSnackbar: (Snackbar) -> Unit,
        anchorView: View?,
        duration: Int,
    ) {
        // customizeSnackbar runs first, so the background and text colors set after it override
        // any colors it set; backgroundColor is a color resource id, and anchorView is applied
        // only when given.
        with(binding.recyclerView) {
        Snackbar
                .make(this, message, duration)
                .apply {
                    customizeSnackbar(this)
                    this.view.setBackgroundColor(
                        ContextCompat.getColor(
                            this@with.context,
                            backgroundColor
                        )
                    )
                    // Set action text color
                    this.setActionTextColor(
                        ContextCompat.getColor(
                            this@with.context,
                            R.color.white
                        )
                    )
                    this.setTextColor(ContextCompat.getColor(this@with.context, R.color.white))
                    this.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)?.apply {
                        background = null
                    }
                    if (anchorView != null) {
                        this.anchorView = anchorView
                    }
                }
                .show()
        }
    }
}
