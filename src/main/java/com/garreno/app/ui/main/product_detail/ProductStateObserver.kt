/*
 * Routes each product Resource update to one of two handlers: handleCachedProduct for mode 0 and
 * handleNetworkProduct for any other mode. The two handlers behave alike on LOADING and ERROR. On
 * SUCCESS, only the mode 0 handler opens the paywall and reacts to initialLoad. The fragment's
 * hasBeenShown flag links updates: LOADING sets it, and the next SUCCESS expands the app bar and
 * clears it.
 */
package com.garreno.app.ui.main.product_detail

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.garreno.app.api.Resource.Status
import com.garreno.persistence.model.Product
import kotlinx.coroutines.launch
import resource.Resource

class ProductStateObserver(
    private val fragment: ProductDetailFragment,
    private val mode: Int,
) : Observer<Resource<*>> {
    override fun onChanged(value: Resource<*>) {
        when (mode) {
            0 -> handleCachedProduct(value)
            else -> handleNetworkProduct(value)
        }
    }

    private fun handleCachedProduct(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // A successful Resource with null data is ignored, and the flags stay unchanged.
                val data = resource.data as Product? ?: return

                // show_paywall is nullable, so only an explicit true opens the paywall, through
                // both the fragment and the navigator.
                if (data.show_paywall == true) {
                    fragment.openPaywall(data.paywall_url)
                    fragment.navigator.openPaywall()
                }

                // initialLoad stays true until a SUCCESS in either handler clears it at the end of
                // its branch.
                if (fragment.initialLoad) {
                    fragment.binding.appBar.appBarLayout.setExpanded(true, true)
                }

                // This runs in the view lifecycle scope, so it is cancelled when the view is
                // destroyed. The lines below run without waiting for it.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.getProductDownloadsAndSetData(data)
                }

                if (fragment.hasBeenShown) {
                    fragment.binding.appBar.appBarLayout.setExpanded(true, true)
                    fragment.hasBeenShown = false
                }

                fragment.initialLoad = false
            }

            Status.LOADING -> {
                fragment.fadeOutLoader()
                fragment.binding.loadingLayout.root.visibility = View.VISIBLE
                fragment.binding.errorLayout.root.visibility = View.GONE
                fragment.binding.appBar.appBarLayout.setExpanded(false)
                fragment.hasBeenShown = true
            }

            Status.ERROR -> {
                fragment.showLoadingOverlay()
                fragment.binding.loadingLayout.root.visibility = View.GONE
                fragment.binding.errorLayout.root.visibility = View.GONE
            }
        }
    }

    private fun handleNetworkProduct(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val data = resource.data as Product? ?: return
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.getProductDownloadsAndSetData(data)
                }

                if (fragment.hasBeenShown) {
                    fragment.binding.appBar.appBarLayout.setExpanded(true, true)
                    fragment.hasBeenShown = false
                }

                fragment.initialLoad = false
            }

            Status.LOADING -> {
                fragment.fadeOutLoader()
                fragment.binding.loadingLayout.root.visibility = View.VISIBLE
                fragment.binding.errorLayout.root.visibility = View.GONE
                fragment.binding.appBar.appBarLayout.setExpanded(false)
                fragment.hasBeenShown = true
            }

            Status.ERROR -> {
                // The error layout is hidden here too, so ERROR shows neither layout, only
                // whatever showLoadingOverlay displays.
                fragment.showLoadingOverlay()
                fragment.binding.loadingLayout.root.visibility = View.GONE
                fragment.binding.errorLayout.root.visibility = View.GONE
            }
        }
    }
}
