package com.garreno.app.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeViewModel
import app.home.LessonClickTarget
import app.home.ProductClickTarget
import app.ui.click.ObserverCallback
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import org.koin.androidx.viewmodel.ext.android.viewModel
import sections.addCategoryAdapter
import callbacks.FragmentBackCallback

/**
 * The home tab: the categories of the selected tag (or of the default one), one row each. The
 * home is loaded on open and on [reload]; back first clears a selected tag.
 */
class HomeFragment : BaseFragment(), ProductClickTarget, LessonClickTarget {
    val homeViewModel: HomeViewModel by viewModel()
    var homeBinding: HomeBinding? = null
    val binding get() = homeBinding!!

    fun getViewModel(): HomeViewModel = homeViewModel

    /** The tag the feed is filtered by, if any. */
    val selectedTag get() = homeViewModel.selectedTag

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        homeBinding = HomeBinding(inflater.inflate(R.layout.home_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 14))
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        homeViewModel.tagsFlow.observe(viewLifecycleOwner, ObserverCallback(this, 9))
        homeViewModel.home?.let { showHome(it) } ?: reload()
    }

    fun reload() {
        homeViewModel.selectedTagState.value = Unit
    }

    fun showHome(home: Home) {
        homeViewModel.home = home
        binding.contentState.root.visibility = View.VISIBLE
        val rows = ConcatAdapter()
        HomeCategoryFilter(home, homeViewModel).filterCategoriesByTag().forEachIndexed { index, category ->
            rows.addCategoryAdapter(2, category, this, this, index)
        }
        binding.list.adapter = rows
    }

    /** Clears the selected tag, so the default tag's categories show again. */
    fun closeActiveItem() {
        homeViewModel.setSelectedTag(null)
        homeViewModel.home?.let { showHome(it) }
    }

    override fun onProductClick(item: Product) {
        mainFragment()?.openProduct(item)
    }

    override fun noAccessImage(): String? = configsHolder().configs()?.no_access_img

    override fun onLessonClick(item: Lesson) {
        item.action?.let { mainFragment()?.handleAction(it, lesson = item) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        homeBinding = null
    }
}

/** The home tab's views (layout home_fragment): the three states and the category list. */
class HomeBinding(val root: View) {
    val loadingState = State(root.findViewById(R.id.loading_state))
    val errorState = State(root.findViewById(R.id.error_state))
    val contentState = State(root.findViewById(R.id.content_state))
    val list: RecyclerView = root.findViewById(R.id.content_state)

    class State(val root: View)
}
