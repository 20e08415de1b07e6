package com.garreno.app.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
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
import com.garreno.persistence.model.HomeTag
import com.google.android.material.chip.Chip
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import org.koin.androidx.viewmodel.ext.android.viewModel
import sections.addCategoryAdapter
import callbacks.FragmentBackCallback

/**
 * The home tab: the categories of the selected tag (or of the default one), one row each, under
 * a bar with the home's menu (when it offers one), its tags and the notifications inbox. The home
 * is loaded on open and on [reload]; back first clears a selected tag.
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
        binding.notificationsButton.setOnClickListener { findNavController().navigate(R.id.notificationsFragment) }
        binding.menuButton.setOnClickListener {
            findNavController().navigate(R.id.homeMenuFragment, bundleOf("menu" to homeViewModel.home?.menu))
        }
        homeViewModel.home?.let { showHome(it) } ?: reload()
    }

    fun reload() {
        homeViewModel.selectedTagState.value = Unit
    }

    fun showHome(home: Home) {
        homeViewModel.home = home
        binding.contentState.root.visibility = View.VISIBLE
        binding.menuButton.visibility = if (home.menu != null) View.VISIBLE else View.GONE
        showTags(home)
        val rows = ConcatAdapter()
        HomeCategoryFilter(home, homeViewModel).filterCategoriesByTag().forEachIndexed { index, category ->
            rows.addCategoryAdapter(2, category, this, this, index)
        }
        binding.list.adapter = rows
    }

    /** The home's tags but the default one, as chips; a tap filters the rows by its tag, a second one clears it. */
    private fun showTags(home: Home) {
        binding.tags.removeAllViews()
        HomeViewModel.filterTags(home.tags).forEach { tag: HomeTag ->
            binding.tags.addView(Chip(requireContext()).apply {
                text = tag.name
                isCheckable = true
                isChecked = tag.id == selectedTag?.id
                setOnClickListener {
                    homeViewModel.setSelectedTag(if (tag.id == selectedTag?.id) null else tag)
                    showHome(home)
                }
            })
        }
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

/** The home tab's views (layout home_fragment): the bar, the three states and the category list. */
class HomeBinding(val root: View) {
    val loadingState = State(root.findViewById(R.id.loading_state))
    val errorState = State(root.findViewById(R.id.error_state))
    val contentState = State(root.findViewById(R.id.content_state))
    val list: RecyclerView = root.findViewById(R.id.content_state)
    val menuButton: View = root.findViewById(R.id.home_menu_button)
    val tags: LinearLayout = root.findViewById(R.id.home_tags)
    val notificationsButton: View = root.findViewById(R.id.home_notifications_button)

    class State(val root: View)
}
