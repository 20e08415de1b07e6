/*
 * Lists the user's subscriptions from SubscriptionViewModel. Each time the screen resumes it sets
 * refreshSubscriptions to true. The fragment observes subscriptionData and submits each list to a
 * diffing adapter. Tapping a row navigates to the detail screen with that subscription, and the
 * empty-state button opens the new-subscriptions page. The binding getter casts the viewBinding
 * kept in BaseFragment, so onCreateView must have run before the binding is read.
 */
package com.garreno.app.ui.main.profile.my_subscriptions

import app.diff.MultiViewTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import databinding.FragmentMySubscriptionsBinding
import diff.SubscriptionDiffCallback
import extensions.asDp
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.SubscriptionViewModel

class MySubscriptionsFragment : BaseFragment() {
    /**
     * The adapter is created with the fragment, not the view, so the same instance and its list
     * are reattached when the view is recreated. onItemClick receives the tapped subscription.
     */
    private val adapter = MultiViewTypeAdapter(SubscriptionDiffCallback()).apply {
        onItemClick = { subscription ->
            navigateTo(MySubscriptionsFragmentDirections.openSubscriptionDetail(subscription))
        }
    }

    val viewModel: SubscriptionViewModel by viewModel()

    // The binding is kept in BaseFragment
    val binding: FragmentMySubscriptionsBinding
        get() = viewBinding as FragmentMySubscriptionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentMySubscriptionsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reload the subscriptions each time the screen comes back
        viewModel.refreshSubscriptions.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomNavBar()

        setupToolbar(binding.coordinator.toolbar, getString(R.string.learning__came_main))
        binding.shimmerContainer.container.setPadding(0, 0, 0, 120.asDp())
        binding.layoutEmpty.layoutEmpty.setPadding(0, 0, 0, 120.asDp())

        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. submitList
        // diffs each new list against the current one with SubscriptionDiffCallback, so only
        // changed rows are animated.
        viewModel.subscriptionData.observe(viewLifecycleOwner) { adapter.submitList(it) }

        binding.layoutEmpty.btnNewSubscription.setOnClickListener {
            navigateTo(MySubscriptionsFragmentDirections.openNewSubscriptionsPage())
        }
    }
}
