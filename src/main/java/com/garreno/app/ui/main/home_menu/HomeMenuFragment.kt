/*
 * Shows one menu level that arrives as a navigation argument: its title and its items in a
 * single-column list. The item list is handed to the adapter once per created view. Each tap on an
 * item goes through the adapter's host lambda, which either runs the item's action or navigates to
 * the item-list screen with slide and fade animations. The view binding lives in the base class's
 * viewBinding and is cast back to FragmentHomeMenuBinding wherever it is used.
 */
package com.garreno.app.ui.main.home_menu

import app.diff.ItemDiffCallback
import app.diff.MultiViewTypeAdapter
import app.ui.callbacks.DispatchFunction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import androidx.recyclerview.widget.GridLayoutManager
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentHomeMenuBinding
import com.garreno.persistence.model.HomeMenuItem
import com.google.android.material.transition.MaterialSharedAxis
import navargs.HomeMenuFragmentArgs

class HomeMenuFragment : BaseFragment() {

    /**
     * navArgs reads the arguments lazily on first access of value, so it is only read from
     * onViewCreated on; menu may be null, hence the safe calls below.
     */
    private val viewModelDelegate = navArgs<HomeMenuFragmentArgs>()

    /**
     * The adapter is created with the fragment, not the view, so the host lambda set here outlives
     * any single view and serves every tap.
     */
    private val menuAdapter = MultiViewTypeAdapter(ItemDiffCallback(25), 8).apply {
        // Tapping an item with items opens its item list. launchSingleTop stops a repeated tap from stacking
        // a second copy of the destination when it is already on top.
        host = host@{ item: HomeMenuItem ->
            // An item without items runs its action (DispatchFunction 10).
            if (item.menuitems.isNullOrEmpty()) {
                DispatchFunction(this@HomeMenuFragment, 10).invoke(item)
                return@host
            }
            // The tapped item itself becomes the argument of the item-list destination.
            val action =
                HomeMenuFragmentDirections.actionMenuItemsToItemList(item)

            findNavController().navigate(action, navOptions {
                anim {
                    enter = R.anim.slide_in_right
                    exit = R.anim.fade_out
                    popEnter = R.anim.fade_in
                    popExit = R.anim.slide_out_right
                }
                launchSingleTop = true
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A forward (true) X axis on exit and a backward (false) one on reenter make leaving slide
        // one way and coming back play the reverse, 600 ms each.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = 600
        }
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 600
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val homeMenuBinding = FragmentHomeMenuBinding.inflate(inflater, container, false)
        // Stored in the base class so its helpers and the casts below reach the same binding.
        viewBinding = homeMenuBinding
        return homeMenuBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar((viewBinding as FragmentHomeMenuBinding).appBar.toolbar, "")
        setupNavigation()

        // With no title, the title view keeps whatever text its layout gives it.
        if (viewModelDelegate.value.menu?.title != null) {
            (viewBinding as FragmentHomeMenuBinding).title.text = viewModelDelegate.value.menu?.title
        }

        (viewBinding as FragmentHomeMenuBinding).recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        (viewBinding as FragmentHomeMenuBinding).recyclerView.adapter = menuAdapter

        // A null menu or null item list becomes an empty list, so submitList is called on every
        // view creation either way.
        val menuItems = viewModelDelegate.value.menu?.menuitems?.toList() ?: ArrayList()

        menuAdapter.submitList(menuItems)
    }

}
