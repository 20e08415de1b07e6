package com.garreno.app.ui.main.email_confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import app.ui.click.ObserverCallback
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import emailconfirmation.EmailConfirmationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks the user to confirm the e-mail (argument "email"); the button sends the confirmation again
 * and ObserverCallback kind 8 shows the answer.
 */
class EmailConfirmationFragment : BaseFragment() {

    val viewModel: EmailConfirmationViewModel by viewModel()

    var confirmationBinding: EmailConfirmationBinding? = null
    val binding get() = confirmationBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        confirmationBinding = EmailConfirmationBinding(inflater.inflate(R.layout.email_confirmation_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("email")?.let { binding.message.text = it }
        binding.resendBtn.setOnClickListener { viewModel.resendRequest.value = true }
        viewModel.result.observe(viewLifecycleOwner, ObserverCallback(this, 8))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { goBack() }
    }

    fun goBack() {
        getNavController().popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        confirmationBinding = null
    }
}

/** The screen's views (layout email_confirmation_fragment). */
class EmailConfirmationBinding(val root: View) {
    val message: TextView = root.findViewById(R.id.message)
    val contentView: View = root.findViewById(R.id.content_view)
    val resendBtn: View = root.findViewById(R.id.resend_btn)
}
