package com.garreno.app.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import app.community.postdetail.PostDetailProvider
import app.home.HomeViewModel
import app.home.LessonClickTarget
import app.home.ProductClickTarget
import app.ui.click.ObserverCallback
import app.viewmodel.LazyViewModelInitializer
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentHomeBinding
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import navigation.ProductTransitionAction
import sections.addCategoryAdapter
import util.spanCount

/** The home tab: the feed's categories as rows; ObserverCallback kind 9 shows each load's result. */
class HomeFragment : BaseFragment(), ProductClickTarget, LessonClickTarget {

    val homeViewModel: HomeViewModel by
            lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(1, this, PostDetailProvider(this, 7)))

    val binding: FragmentHomeBinding get() = viewBinding as FragmentHomeBinding

    private val concatAdapter = ConcatAdapter()

    fun getViewModel(): HomeViewModel = homeViewModel

    /** The tag the feed is filtered by, if any. */
    val selectedTag get() = homeViewModel.selectedTag

    override fun noAccessImage(): String? = configsHolder().configs()?.no_access_img

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigation()
        binding.contentState.root.adapter = concatAdapter
        binding.errorState.retryButton.setOnClickListener { reload() }
        homeViewModel.tagsFlow.observe(viewLifecycleOwner, ObserverCallback(this, 9))
        homeViewModel.home?.let { showHome(it) } ?: reload()
    }

    /** Loads the home feed again, for the selected tag. */
    fun reload() {
        homeViewModel.selectedTagState.value = homeViewModel.selectedTag
    }

    /** Shows one row per category, in the order the feed gives them. */
    fun showHome(home: Home) {
        homeViewModel.home = home
        homeViewModel.savedStateHandle["state.home"] = home
        concatAdapter.adapters.toList().forEach { concatAdapter.removeAdapter(it) }
        val spanCount = requireActivity().spanCount()
        home.homeCategories.orEmpty().forEachIndexed { k, category ->
            concatAdapter.addCategoryAdapter(spanCount, category, this, this, k)
        }
        binding.contentState.root.visibility = View.VISIBLE
    }

    override fun onProductClick(item: Product) {
        navigateWithAction(navController(), ProductTransitionAction(item, null))
    }

    override fun onLessonClick(item: Lesson) {
        mainFragment()?.handleAction(item.action, lesson = item)
    }
}
