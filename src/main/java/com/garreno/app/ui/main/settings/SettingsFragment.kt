/*
 * Builds the settings and support screen. onCreateView inflates the layout, looks up each required
 * child by id and keeps them in a SettingsFragmentBinding in bindingHolder, throwing with the name
 * of the first view not found. onViewCreated then sets the toolbar, shows only entries that have
 * config values, replaces the config-driven support buttons and attaches click handlers that open
 * content from the config features. The binding getter is usable only after onCreateView has
 * returned.
 */
package com.garreno.app.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.CustomButton
import app.binding.AppBarToolbarBinding
import databinding.SettingsFragmentBinding
import com.garreno.app.databinding.DividerOptionItemBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewFinder

class SettingsFragment : BaseFragment() {

    private val supportButtons = ArrayList<CustomButton>()

    private val viewModel: SettingsViewModel by viewModel()

    /**
     * Casts bindingHolder on every read, so it fails if read before onCreateView stored the
     * binding.
     */
    val binding: SettingsFragmentBinding
        get() = bindingHolder as SettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558664, container, false)
        // id of the required child view reported when it is missing
        var missingId = 2131361973
        // Each lookup sets missingId first, so when one returns null the chain falls through
        // holding that view's id; if the app bar is found but the view later bound as faq is not,
        // the error names that view.
        val appBarView = ViewFinder.findChildView(2131361973, view)
        if (appBarView != null) {
            val appBar = AppBarToolbarBinding.bindWithToolbar(appBarView)
            missingId = 2131362054
            val supportContainer = ViewFinder.findChildViewById(2131362054, view) as LinearLayout?
            if (supportContainer != null) {
                missingId = 2131362158
                val contact = ViewFinder.findChildViewById(2131362158, view) as LinearLayout?
                if (contact != null) {
                    missingId = 2131362367
                    val faq = ViewFinder.findChildViewById(2131362367, view) as LinearLayout?
                    if (faq != null) {
                        missingId = 2131362368
                        val faqTv = ViewFinder.findChildViewById(2131362368, view) as LinearLayout?
                        if (faqTv != null) {
                            missingId = 2131362875
                            val firstOption = ViewFinder.findChildViewById(2131362875, view) as LinearLayout?
                            if (firstOption != null) {
                                missingId = 2131363121
                                val secondOption = ViewFinder.findChildViewById(2131363121, view) as LinearLayout?
                                if (secondOption != null) {
                                    // The inflated root must be a CoordinatorLayout, or this cast
                                    // throws.
                                    bindingHolder = SettingsFragmentBinding(
                                        view as CoordinatorLayout,
                                        appBar,
                                        supportContainer,
                                        contact,
                                        faq,
                                        faqTv,
                                        firstOption,
                                        secondOption
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the id is turned into its resource name for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()

        setupToolbar(
            binding.appBar.toolbar,
            getString(2132018469)
        )

        // With no configs every check sees null and the entry is hidden; contact stays visible if
        // either an email or a WhatsApp value is set.
        binding.faqTv.isVisible = !configRepository().getConfigs()?.faq_tv.isNullOrEmpty()
        binding.faq.isVisible = !configRepository().getConfigs()?.faq.isNullOrEmpty()
        binding.contact.isVisible = !configRepository().getConfigs()?.email_contact.isNullOrEmpty() || !configRepository().getConfigs()?.whatsapp.isNullOrEmpty()

        // Copies the children to a list before removing, so removal does not disturb the
        // iteration; only views tagged as custom buttons are removed.
        binding.supportContainer.children.toList().forEach { customView ->
            if (customView.tag == "custom_button") {
                binding.supportContainer.removeView(customView)
            }
        }

        // A missing features or support_buttons value gives an empty list, so no buttons are
        // added.
        val customButtons = mainViewModel().configRepository.getConfigs()?.features?.support_buttons ?: ArrayList()

        // The index counts only valid buttons, so they go in at the top in order: with three
        // buttons where the second is invalid, the other two land at positions 0 and 1 ahead of
        // the fixed children.
        customButtons.filter {
            it.isValid()
        }.forEachIndexed { index, customButtonItem ->
            val viewBinding = DividerOptionItemBinding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.supportContainer
            )

            (viewBinding.titleOption as AppCompatTextView).text = customButtonItem.title

            val root = viewBinding.root as ConstraintLayout
            // A fresh id keeps copies of the same item layout from sharing one id; the tag marks
            // the view for removal on the next pass.
            root.id = View.generateViewId()
            root.tag = "custom_button"

            (viewBinding.button as LinearLayout).setOnClickListener {
                customButtonItem.openContent(binding.root.context)
            }

            binding.supportContainer.addView(root, index)

        }

        // Read once here; the click handlers below use this value, not the configs at click time,
        // and do nothing when it or the chosen feature is null.
        val configs = configRepository().getConfigs()

        binding.firstOption.setOnClickListener {
            configs?.features?.support_option_1?.openContent(binding.root.context)
        }

        binding.secondOption.setOnClickListener {
            configs?.features?.support_option_2?.openContent(binding.root.context)
        }

        binding.faq.setOnClickListener {
            configs?.features?.faq?.openContent(binding.root.context)
        }

        binding.faqTv.setOnClickListener {
            configs?.features?.faq_tv?.openContent(binding.root.context)
        }

        binding.contact.setOnClickListener {
            configs?.features?.contact?.openContent(binding.root.context)
        }
    }
}
