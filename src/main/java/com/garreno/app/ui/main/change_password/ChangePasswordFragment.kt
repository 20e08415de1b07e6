/*
 * Shows the change-password screen, inflating its layout into the base fragment's shared binding
 * slot. onCreateView must run first, because the typed binding casts that slot on each access. The
 * save button is handed to DispatchingClickListener with this fragment, and the screen leaves
 * itself by watching the view model's loading flag.
 */
package com.garreno.app.ui.main.change_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.click.DispatchingClickListener
import changepassword.ChangePasswordViewModel
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import databinding.ChangePasswordFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : BaseFragment() {

    // VIEW MODEL
    val viewModel by viewModel<ChangePasswordViewModel>()

    /**
     * The cast works only after onCreateView has stored the inflated binding in _binding.
     */
    val binding: ChangePasswordFragmentBinding get() = _binding as ChangePasswordFragmentBinding

    // ON CREATE VIEW
    //-----------------
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment framework adds the returned root to
        // the container itself.
        _binding = ChangePasswordFragmentBinding.inflate(inflater, container, false)

        // FRAGMENT STRUCTURE
        return binding.root
    }

    // ON VIEW CREATED
    //-----------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base setup, the screen hides the navigation and titles the toolbar. It then
        // pops itself off the back stack whenever isLoading delivers false, so a false that
        // arrives before any save also closes the screen.
        super.onViewCreated(view, savedInstanceState)

        // HIDE NAVIGATION
        hideNavigationView()

        // SETUP TOOLBAR
        setupToolbar(binding.appBar.toolbar, getString(R.string.title_change_password))

        // HANDLE CHANGE PASSWORD ACTION
        binding.saveButton.setOnClickListener(DispatchingClickListener(this, 8))

        // OBSERVE PROCESS
        viewModel.isLoading.observe(
                viewLifecycleOwner,
                { if (!it) navController().popBackStack() }
        )
    }
}
