/*
 * Shows a single subscription that arrives through navigation arguments. Nothing is loaded or
 * observed. In onViewCreated the name, status, subscription date, validity text and included
 * products are copied from args.subscription into the binding.
 */
package com.garreno.app.ui.main.profile.my_subscriptions.subscription_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import databinding.FragmentSubscriptionDetailBinding
import extensions.toDisplayDate
import navargs.SubscriptionDetailFragmentArgs
import text.appendText

class SubscriptionDetailFragment: BaseFragment() {
    val args: SubscriptionDetailFragmentArgs by navArgs()

    // The binding is kept in BaseFragment
    val binding: FragmentSubscriptionDetailBinding
        get() = viewBinding as FragmentSubscriptionDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentSubscriptionDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.coordinator.toolbar, getString(R.string.subs_detail_main))

        binding.txtName.text = args.subscription.name
        binding.txtStatus.text = args.subscription.status
        binding.txtName.text = args.subscription.name

        val subscribedFormat = getString(R.string.subs_detail__bod_hint)
        // When subscribed_at is null, the safe call skips toDisplayDate and passes null to
        // appendText.
        val subscribedDate = subscribedFormat.appendText(args.subscription.subscribed_at?.toDisplayDate())
        binding.txtSubscriptionDetail.text = subscribedDate

        // A cancelled subscription shows its validity with a different text
        val validityText = if(args.subscription.canceled_at.isNullOrEmpty())
            // A null or empty canceled_at selects the no-auto-renew text; otherwise the
            // cancelled-status text is used. In both branches a null validate becomes a null
            // format argument.
            getString(R.string.subscriptions_no_auto_renew, args.subscription.validate?.toDisplayDate())
        else
            getString(R.string.subs_detail_validity_cancelled_status, args.subscription.validate?.toDisplayDate())

        binding.txtValidityDate.text = validityText

        // Each product is followed by a newline, so products a and b give "a\nb\n" with a trailing
        // newline. A null products list leaves the text empty.
        var includedServices = ""
        args.subscription.products?.forEach {
            includedServices += "$it\n"
        }
        binding.txtIncludedServices.text = includedServices
    }
}
