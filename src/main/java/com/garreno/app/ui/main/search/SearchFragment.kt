/*
 * Shows search results as one vertical list built from a concatenated adapter with one child
 * adapter per result category, and keeps the last response and each child's horizontal scroll
 * offset in the view model so they outlive the view. Typing is debounced for 800 ms, then
 * clearSearch empties the list and viewModel.search runs, and the results LiveData feeds
 * updateResults. updateResults compares the new response with the cached one and removes,
 * refreshes or adds child adapters to match it. onPause saves scroll offsets and
 * restoreScrollPositions reads them back under the same keys.
 */
package com.garreno.app.ui.main.search

import androidx.recyclerview.widget.ConcatAdapter as e_2

import androidx.core.content.ContextCompat as a_2

import analytics.SearchEvent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ConcatAdapter.Config.StableIdMode

import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentSearchBinding
import com.garreno.app.ui.main.search.model.SearchResponse
import com.garreno.app.ui.main.search.viewmodel.SearchViewModel
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import com.google.android.material.transition.MaterialSharedAxis

import app.home.CategoryAdapter
import app.home.LessonClickTarget
import app.home.CategoryAdapter as PostListAdapter
import app.home.ProductClickTarget

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import listeners.EditorActionHandler

import navigation.ProductTransitionAction

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.slf4j.helpers.g_2

import sections.addCategoryAdapter

import util.spanCount
import util.toPx

import vd.q0_2

import watcher.TextChangeWatcher

internal class SearchFragment : BaseFragment(), ProductClickTarget, LessonClickTarget {

    /**
     * Outlives the view, so searchResponse, scrollStateBundle and savedStateHandle keep their
     * values when the view is recreated.
     */
    val viewModel: SearchViewModel by viewModel()
    lateinit var helper: q0_2
    /**
     * Created once in onViewCreated and reused while this fragment instance lives. clearSearch and
     * updateResults use it without an initialization check, so they assume onViewCreated has
     * already run.
     */
    lateinit var concatAdapter: e_2

    /**
     * Casts the base class holder, so it is only usable between onCreateView and the view's
     * destruction.
     */
    private val binding get() = super.bindingHolder as FragmentSearchBinding

    override fun noAccessImage(): String? = configsHolder().configs()?.no_access_img

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        bindingHolder = FragmentSearchBinding.bind(view)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        if (::concatAdapter.isInitialized) {
            concatAdapter.adapters.forEach { adapter ->
                if (adapter is CategoryAdapter) {
                    // Each category adapter's offset is keyed by the stable id of its first item,
                    // so an adapter whose first id is 42 uses the key ending in _42. Every empty
                    // adapter shares the plain key.
                    viewModel.scrollStateBundle.putInt(
                        if (adapter.itemCount == 0) "horizontal.wrapper.adapter.key_scroll_x"
                        else "horizontal.wrapper.adapter.key_scroll_x_${adapter.getItemId(0)}",
                        adapter.scrollPosition,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the search again with whatever text is in the bar on every resume, so results are
        // refreshed after returning.
        val query = binding.searchBar.text.text.toString()
        viewModel.search(query)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val toolbar = binding.searchBar.toolbar

        setupToolbar(toolbar, getString(R.string.navigation_search))
        setupNavigation()

        // LiveData delivers only once the view is started, which is after concatAdapter has been
        // assigned further down.
        viewModel.results.observe(viewLifecycleOwner) {
            updateResults(it)
        }

        // Adds 120 dp of bottom space, converted to pixels, under the three state panels.
        binding.multiRole.container.setPadding(0, 0, 0, 120.toPx())
        binding.credentials.container.setPadding(0, 0, 0, 120.toPx())
        binding.saver.container.setPadding(0, 0, 0, 120.toPx())

        binding.recyclerView.apply {
            g_2.j(this)
            setHasFixedSize(true)
        }

        // When the fragment survives view destruction, the existing adapter and its children are
        // reused and their offsets are restored. Otherwise a new one is built with non-isolated
        // view types and shared stable ids, so ids must be unique across all child adapters.
        concatAdapter =
            if (::concatAdapter.isInitialized)
                concatAdapter.apply {
                    restoreScrollPositions()
                }
            else
                e_2(
                    ConcatAdapter.Config.Builder()
                        .setIsolateViewTypes(false)
                        .setStableIdMode(StableIdMode.SHARED_STABLE_IDS)
                        .build(),
                )

        binding.recyclerView.adapter = concatAdapter

        // Renders the cached response immediately; a null cache does nothing.
        updateResults(viewModel.searchResponse)

        // The listener captures this job. Each keystroke cancels the pending search, so typing
        // "abc" within 800 ms runs a single search for "abc".
        var searchJob: Job? = null
        binding.searchBar.text.apply {
            addTextChangedListener(
                TextChangeWatcher { query ->
                    searchJob?.cancel()
                    searchJob = viewLifecycleOwner.lifecycleScope.launch {
                        // wait for typing to settle before searching
                        delay(800L)
                        // Emptying the list first means updateResults takes its from-scratch
                        // branch when the new results arrive.
                        clearSearch()
                        viewModel.search(query.toString())
                    }
                }
            )
            // The editor action searches at once and does not cancel a pending debounced search.
            setOnEditorActionListener(
                EditorActionHandler(
                    {
                        viewModel.search(binding.searchBar.text.text.toString())
                    },
                    this,
                )
            )
        }

        binding.credentials.title.text = getString(R.string.label_credentials)
        binding.credentials.subtitle.text = getString(R.string.text_message_signup_for_account)
        binding.credentials.icon.setImageDrawable(a_2.getDrawable(requireContext(), R.drawable.ic_account_circle_24dp))

        binding.saver.button.setOnClickListener {
            navigateTo(id = R.id.profile_fragment)
        }
    }

    /**
     * Does nothing when the list is already empty, which leaves the cached response in place.
     * Otherwise it removes every child adapter from last to first and drops the cached and saved
     * response.
     */
    fun clearSearch() {
        concatAdapter.apply {
            if (itemCount == 0)
                return

            adapters.asReversed().forEach {
                removeAdapter(it)
            }

            viewModel.searchResponse = null
            viewModel.savedStateHandle.set("state.search", null)
        }
    }

    /**
     * The event is tracked only when the product has an id. Z-axis exit and re-enter transitions
     * of 600 ms are set before navigating so both directions animate.
     */
    override fun onProductClick(item: Product) {
        item.id?.let {
            viewModel.trackEvent(SearchEvent("product", it.toString()))
        }

        exitTransition =
            MaterialSharedAxis(MaterialSharedAxis.Z, true).apply { duration = 600L }

        reenterTransition =
            MaterialSharedAxis(MaterialSharedAxis.Z, false).apply { duration = 600L }

        navigateWithAction(
            navController = navController(),
            productAction = ProductTransitionAction(item, null),
        )
    }

    /**
     * Does nothing when the lesson has no action. The action, not the id, is what is handed to the
     * main fragment, if one is available.
     */
    override fun onLessonClick(item: Lesson) {
        item.action?.let {
            item.id?.let {
                viewModel.trackEvent(SearchEvent("lesson", it.toString()))
            }

            mainFragment()?.let { main ->
                main.handleAction(
                    it,
                    lesson = item,
                )
            }
        }
    }

    /**
     * Mirrors the keys used in onPause. A missing key yields Bundle's default of 0, which resets
     * the offset.
     */
    fun restoreScrollPositions() {
        if (::concatAdapter.isInitialized) {
            concatAdapter.adapters.forEach { adapter ->
                if (adapter is CategoryAdapter)
                    adapter.scrollPosition = viewModel.scrollStateBundle.getInt(
                        if (adapter.itemCount == 0) "horizontal.wrapper.adapter.key_scroll_x"
                        else "horizontal.wrapper.adapter.key_scroll_x_${adapter.getItemId(0)}",
                    )
            }
        }
    }

    fun updateResults(response: SearchResponse?) {
        if (response == null)
            return

        val spanCount = requireActivity().spanCount()

        // The sign-up panel is visible only for an empty response.
        binding.credentials.container.visibility =
            if (response.isEmpty()) View.VISIBLE else View.GONE

        // When the new results equal the cached ones (compared with ==) and rows exist, only the
        // scroll offsets are reapplied.
        if (response.searchResult == viewModel.searchResponse?.searchResult && concatAdapter.itemCount > 0) {
            restoreScrollPositions()
            return
        }

        concatAdapter.apply {
            if (itemCount != 0) {
                // Each existing child is matched to a category by its first item's id, or -1 when
                // it is empty or has no id. For example, with old ids 1 and 2 and new ids 2 and 3,
                // the adapter for 1 is removed and the one for 2 gets a fresh single-item list.
                adapters.asReversed().forEachIndexed { k, adapter ->
                    val categoryId = when (adapter) {
                        is CategoryAdapter -> if (adapter.itemCount != 0) {
                            adapter.currentList[0].id ?: -1
                        } else {
                            -1
                        }

                        is PostListAdapter -> (if (adapter.itemCount != 0) {
                            adapter.currentList[0].id ?: -1
                        } else {
                            -1
                        })

                        else -> -1
                    }

                    val category =
                        response.searchResult.firstOrNull { it.id == categoryId }

                    if (category == null) {
                        removeAdapter(adapter)

                    } else {
                        when (adapter) {
                            is CategoryAdapter -> adapter.submitList(listOf(category))
                            is PostListAdapter -> adapter.submitList(listOf(category))
                        }
                    }
                }

                // Adds an adapter only for categories missing from the cached response, so 3 in
                // the example above. Each is passed twice its index in the response, for example 4
                // for the third category.
                response.searchResult.forEachIndexed { k, category ->
                    if (viewModel.searchResponse?.searchResult
                            ?.any { it.id == category.id } != true
                    ) {
                        addCategoryAdapter(spanCount, category, this@SearchFragment, this@SearchFragment, k * 2)
                    }
                }

            } else {
                response.searchResult.forEachIndexed { k, category ->
                    addCategoryAdapter(spanCount, category, this@SearchFragment, this@SearchFragment, k * 2)
                }
            }
        }

        // Cached only after the comparison, because the comparison above reads the previous value.
        // It is then written to the saved state as well.
        viewModel.searchResponse = response

        viewModel.savedStateHandle.set("state.search", response)
    }
}
