/*
 * Runs the password-recovery info screen, which gathers a phone number and offers support contact,
 * partly in views and partly in a Compose block fed by navigation arguments. onCreateView checks
 * the inflated layout and stores its children in FragmentPasswordRecoveryInfosBinding.
 * onViewCreated then wires observers, click handlers, text watchers and the Compose content.
 * Messages from PasswordRecoveryInfosViewModel flow through messageLiveData into showError, which
 * reveals the error area and rewires the WhatsApp button from the current configs. Contact links
 * depend on configsRepository, and back navigation depends on the AuthFragment two parent levels
 * up.
 */
package com.garreno.app.ui.auth.password_recovery

import android.os.Bundle
import android.os.LocaleList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.ui.callbacks.DispatchFunction
import app.binding.FragmentPasswordRecoveryInfosBinding
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.auth.AuthFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import extensions.openWhatsapp
import masks.PhoneMaskWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import passwordrecovery.PasswordRecoveryInfosArgs
import passwordrecovery.PasswordRecoveryInfosViewModel
import validators.InputValidator
import views.ViewFinder
import watchers.ErrorTextWatcher

class PasswordRecoveryInfosFragment : BaseFragment() {

    private val viewModel: PasswordRecoveryInfosViewModel by viewModel()
    /**
     * Gates the back icon: init sets it true at construction, so going back works unless other
     * code later clears it.
     */
    var ready: Boolean = false
    /**
     * Resolved lazily from the fragment's arguments. It is first read when the Compose content
     * composes, so the arguments must be present by then.
     */
    private val navArgs by navArgs<PasswordRecoveryInfosArgs>()

    var message: String? = null

    init {
        ready = true
    }

    /**
     * Casts the base class field and is valid only after onCreateView has assigned it.
     */
    val binding: FragmentPasswordRecoveryInfosBinding
        get() = viewBinding as FragmentPasswordRecoveryInfosBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558516, container, false)

        // Every required child of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backIcon = ViewFinder.findChildViewById<ImageView>(2131362001, view) ?: missingView(2131362001)
        val supportLink = ViewFinder.findChildViewById<TextView>(2131362057, view) ?: missingView(2131362057)
        val composeView = ViewFinder.findChildViewById<ComposeView>(2131362150, view) ?: missingView(2131362150)
        val phoneInput = ViewFinder.findChildViewById<TextInputEditText>(2131362187, view) ?: missingView(2131362187)
        val phoneLayout = ViewFinder.findChildViewById<TextInputLayout>(2131362188, view) ?: missingView(2131362188)
        val contentFrame = ViewFinder.findChildViewById<FrameLayout>(2131362576, view) ?: missingView(2131362576)
        // Presence check only; the view is not kept in the binding.
        ViewFinder.findChildViewById<LinearLayout>(2131362583, view) ?: missingView(2131362583)
        // The inflated root must be a FrameLayout.
        val root = view as FrameLayout
        ViewFinder.findChildViewById<ProgressBar>(2131362587, view) ?: missingView(2131362587)
        ViewFinder.findChildViewById<ImageView>(2131362588, view) ?: missingView(2131362588)
        val errorText = ViewFinder.findChildViewById<TextView>(2131362710, view) ?: missingView(2131362710)
        val contactButton = ViewFinder.findChildViewById<MaterialButton>(2131362766, view) ?: missingView(2131362766)
        val whatsappButton = ViewFinder.findChildViewById<MaterialButton>(2131362792, view) ?: missingView(2131362792)
        val errorIcon = ViewFinder.findChildViewById<ImageView>(2131362946, view) ?: missingView(2131362946)
        val errorContainer = ViewFinder.findChildViewById<FrameLayout>(2131362947, view) ?: missingView(2131362947)
        val helpText = ViewFinder.findChildViewById<TextView>(2131363153, view) ?: missingView(2131363153)

        viewBinding = FragmentPasswordRecoveryInfosBinding(
            root,
            backIcon,
            supportLink,
            composeView,
            phoneInput,
            phoneLayout,
            contentFrame,
            errorText,
            contactButton,
            whatsappButton,
            errorIcon,
            errorContainer,
            helpText
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every posted value, null included, goes to showError, which then always makes the error
        // area visible.
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            showError(it)
        }

        // The e-mail and document go to the recovery request; DispatchFunction kind 14 shows its answer.
        binding.sendButton.setOnClickListener {
            viewModel.resetPassword(binding.emailInput.text.toString(), binding.docInput.text.toString())
                .observe(viewLifecycleOwner) { DispatchFunction(this, 14)(it) }
        }

        binding.backIcon.setOnClickListener {
            if (ready.not()) return@setOnClickListener
            (parentFragment?.parentFragment as? AuthFragment)?.goBack()
        }
        // The support link and the contact button open the same chat. Null configs or a null
        // number do nothing, but an empty number still reaches openWhatsapp, unlike in showError.
        binding.supportLink.setOnClickListener {
            configsRepository().getConfigs()?.whatsapp
                ?.let {
                    requireContext().openWhatsapp(it, "")
                }
        }
        binding.contactButton.setOnClickListener {
            configsRepository().getConfigs()?.whatsapp
                ?.let {
                    requireContext().openWhatsapp(it, "")
                }
        }
        // Only the first default locale decides. For example, pt-BR gives country "BR", which
        // matches case-insensitively, so the mask watcher is registered before the error watcher.
        val country = LocaleList.getDefault().get(0).country
        if (country.equals("br", ignoreCase = true)) {
            PhoneMaskWatcher(
                binding.phoneInput,
                1
            ).let {
                binding.phoneInput.addTextChangedListener(it)
            }
        }
        // The error watcher is added for every locale, whether or not the mask was attached.
        binding.phoneInput.addTextChangedListener(
            ErrorTextWatcher(
                binding.phoneLayout,
                InputValidator(4)
            )
        )

        val composeView = binding.composeView
        // Ties the composition's disposal to the view tree lifecycle, so the Compose content is
        // released with this fragment's view rather than with the fragment itself.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The composable receives the navigation arguments read through navArgs.
            PasswordRecoveryInfosOld(navArgs.args) {
            }
        }
    }

    /**
     * Through with(binding), returns Unit after showing the container, the fixed error icon, the
     * message and the help text.
     */
    fun showError(
        message: String?
    ) = with(binding) {
        errorContainer.isVisible = true
        errorIcon.setImageResource(2131231556)
        errorText.isVisible = true
        errorText.text = message
        helpText.text = getString(2132018234)
        val configs = configsRepository().getConfigs()
        // orEmpty followed by ifEmpty turns null configs, a null number and "" alike into null.
        // For example, "" becomes null and makes the button go back, while any non-empty number
        // makes it open WhatsApp.
        configs?.whatsapp
            .orEmpty()
            .ifEmpty { null }
            .let { whatsapp ->
                if (whatsapp != null) {
                    whatsappButton.text = getString(2132017473)
                    // Each call replaces the previous listener, so the button follows the configs
                    // as they were at the most recent error.
                    whatsappButton.setOnClickListener {
                        requireContext().openWhatsapp(whatsapp, "")
                    }
                } else {
                    whatsappButton.text = getString(2132018216)
                    whatsappButton.setOnClickListener {
                        (parentFragment?.parentFragment as? AuthFragment)?.goBack()
                    }
                }
            }
    }
}
