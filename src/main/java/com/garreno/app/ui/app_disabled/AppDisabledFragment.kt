/*
 * Shows a screen whose text comes from its navigation arguments. Back closes the whole activity
 * instead of navigating, so there is no way from this screen to another screen of the app.
 */
package com.garreno.app.ui.app_disabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import app.binding.AppdisabledFragmentBinding
import com.garreno.app.base.BaseFragment
import disablednav.AppDisabledFragmentArgs

class AppDisabledFragment : BaseFragment() {

    private val navArgs: AppDisabledFragmentArgs by navArgs()

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AppdisabledFragmentBinding.inflate(layoutInflater, viewGroup, false)
        b = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsAll()
        // The callback is bound to the view lifecycle owner, so it is dropped when the view is
        // destroyed. Passing true enables it at once.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
        val binding = b as AppdisabledFragmentBinding
        binding.textView.text = navArgs.text
    }

}
