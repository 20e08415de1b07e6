/*
 * Shows the address to confirm and lets the user ask for the mail again. A tap sets resendRequest
 * on RepositoryViewModel, and the view model's result is observed with the view's lifecycle. Back
 * presses go to FragmentBackCallback kind 13, and goBack pops this screen. The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.garreno.app.ui.main.email_confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import callbacks.FragmentBackCallback
import app.status.RepositoryViewModel
import app.ui.click.ObserverCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Asks the user to confirm the e-mail address (argument "email", else the session's). */
class EmailConfirmationFragment : BaseFragment() {
    val viewModel: RepositoryViewModel by viewModel()
    var confirmationBinding: EmailConfirmationBinding? = null
    /**
     * Throws outside the view's lifetime, so it is used only from view callbacks.
     */
    val binding get() = confirmationBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        confirmationBinding = EmailConfirmationBinding(inflater.inflate(R.layout.email_confirmation_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 13))
        // A passed address wins over the stored user's; with neither, the text is empty.
        val email = arguments?.getString("email") ?: sessionStore().user()?.email
        binding.contentView.text = email ?: ""
        // The button sends the confirmation again; ObserverCallback kind 8 shows the answer.
        binding.resendBtn.setOnClickListener { viewModel.resendRequest.value = true }
        viewModel.result.observe(viewLifecycleOwner, ObserverCallback(this, 8))
    }

    /**
     * Pops one entry off the navigation back stack, returning to whichever screen opened this one.
     */
    fun goBack() {
        getNavController().popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed views.
        confirmationBinding = null
    }
}

/** The screen's views (layout email_confirmation_fragment). */
class EmailConfirmationBinding(val root: View) {
    val contentView: TextView = root.findViewById(R.id.content_view)
    val resendBtn: View = root.findViewById(R.id.resend_btn)
}
