/*
 * Shows the e-mail step of password recovery. onCreateView inflates and checks the layout, then
 * keeps the back icon, the e-mail field, its layout and the submit button in
 * PasswordRecoveryEmailFragmentBinding. onViewCreated attaches a validating watcher to the field
 * and routes back and submit clicks to the AuthFragment two parent levels up.
 */
package com.garreno.app.ui.auth.password_recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.binding.PasswordRecoveryEmailFragmentBinding
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.auth.AuthFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import validators.InputValidator
import views.ViewFinder
import watchers.ErrorTextWatcher

class PasswordRecoveryEmailFragment : BaseFragment() {

    /**
     * Cast from the base class field, so it is valid only after onCreateView has assigned the
     * binding.
     */
    val binding: PasswordRecoveryEmailFragmentBinding
        get() = viewBinding as PasswordRecoveryEmailFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558633, container, false)

        // Every required child of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backIcon = ViewFinder.findChildViewById<ImageView>(2131362001, view) ?: missingView(2131362001)
        val emailInput = ViewFinder.findChildViewById<TextInputEditText>(2131362279, view) ?: missingView(2131362279)
        val emailLayout = ViewFinder.findChildViewById<TextInputLayout>(2131362280, view) ?: missingView(2131362280)
        // Verified but not kept; a layout without this child still fails inflation.
        ViewFinder.findChildViewById<FrameLayout>(2131362576, view) ?: missingView(2131362576)
        ViewFinder.findChildViewById<LinearLayout>(2131362583, view) ?: missingView(2131362583)
        // The inflated root must be a FrameLayout or this cast throws.
        val root = view as FrameLayout
        ViewFinder.findChildViewById<ProgressBar>(2131362587, view) ?: missingView(2131362587)
        ViewFinder.findChildViewById<ImageView>(2131362588, view) ?: missingView(2131362588)
        val submitButton = ViewFinder.findChildViewById<MaterialButton>(2131362766, view) ?: missingView(2131362766)

        viewBinding = PasswordRecoveryEmailFragmentBinding(root, backIcon, emailInput, emailLayout, submitButton)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the grandparent fragment is not an AuthFragment, the click does nothing.
        binding.backIcon.setOnClickListener {
            (parentFragment?.parentFragment as? AuthFragment)?.goBack()
        }
        binding.emailInput.addTextChangedListener(
            ErrorTextWatcher(
                binding.emailLayout,
                InputValidator(3)
            )
        )
        // The typed address is not read here; navigateToMessage gets the same constant text
        // whatever the field holds and whether or not it passes validation.
        binding.submitButton.setOnClickListener {
            (parentFragment?.parentFragment as? AuthFragment)?.navigateToMessage("Foi enviado um e-mail para os dados informados do ")
        }
    }
}
