/*
 * Builds the sign-in screen's views by hand, attaches a validating watcher to each of its two text
 * fields, and passes the typed values to LoginViewModel when the login button is pressed.
 * onCreateView inflates the layout, checks every required child and wraps the kept ones in
 * LoginFragmentBinding. The binding getter casts that object back from the BaseFragment field, so
 * no other member may read binding before onCreateView has run. Navigation goes through the
 * AuthFragment two parent levels up. A login result carrying data, or any navigation event, makes
 * MainActivity toggle its state, while a failed result shows its exception message.
 */
package com.garreno.app.ui.auth.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.binding.LoginFragmentBinding
import app.ui.click.ObserverCallback
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.auth.AuthFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import login.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import validators.InputValidator
import views.ViewFinder
import watchers.ErrorTextWatcher

class LoginFragment : BaseFragment() {

    private val viewModel: LoginViewModel by viewModel()
    private val fixedMessage = Handler(Looper.getMainLooper())

    /**
     * Casts the base class's viewBinding field, so reading this before onCreateView assigns a
     * LoginFragmentBinding throws instead of returning null.
     */
    val binding: LoginFragmentBinding
        get() = viewBinding as LoginFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558540, container, false)

        // Every required child of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backIcon = ViewFinder.findChildViewById<ImageView>(2131362001, view) ?: missingView(2131362001)
        // Only checked for presence and not kept, so a layout without this child still aborts
        // inflation even though the binding never uses it.
        ViewFinder.findChildViewById<LinearLayout>(2131362017, view) ?: missingView(2131362017)
        val firstInput = ViewFinder.findChildViewById<TextInputEditText>(2131362279, view) ?: missingView(2131362279)
        val firstLayout = ViewFinder.findChildViewById<TextInputLayout>(2131362280, view) ?: missingView(2131362280)
        val forgotLink = ViewFinder.findChildViewById<TextView>(2131362404, view) ?: missingView(2131362404)
        val contentFrame = ViewFinder.findChildViewById<FrameLayout>(2131362576, view) ?: missingView(2131362576)
        val loginButton = ViewFinder.findChildViewById<MaterialButton>(2131362582, view) ?: missingView(2131362582)
        ViewFinder.findChildViewById<LinearLayout>(2131362583, view) ?: missingView(2131362583)
        // Assumes the inflated root is itself a FrameLayout; any other root type makes this cast
        // throw.
        val root = view as FrameLayout
        ViewFinder.findChildViewById<ProgressBar>(2131362587, view) ?: missingView(2131362587)
        ViewFinder.findChildViewById<NestedScrollView>(2131362585, view) ?: missingView(2131362585)
        ViewFinder.findChildViewById<ImageView>(2131362588, view) ?: missingView(2131362588)
        val secondInput = ViewFinder.findChildViewById<TextInputEditText>(2131362835, view) ?: missingView(2131362835)
        val secondLayout = ViewFinder.findChildViewById<TextInputLayout>(2131362837, view) ?: missingView(2131362837)
        val registerBtn = ViewFinder.findChildViewById<MaterialButton>(2131362930, view) ?: missingView(2131362930)

        // Arguments are positional, and the two inputs and two layouts share types, so swapping
        // them would compile but wire the watchers and the login call to the wrong fields.
        viewBinding = LoginFragmentBinding(
            root,
            backIcon,
            firstInput,
            firstLayout,
            forgotLink,
            contentFrame,
            loginButton,
            secondInput,
            secondLayout,
            registerBtn
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume from the current configs: a null configs object or a register
        // flag that is not true hides the button.
        configsRepository()
            .getConfigs()
            .let {
                binding.registerBtn.isVisible = it?.register == true
            }

        // Shown only when the AuthFragment is found and reports a non-auth entry, so without that
        // parent chain the icon stays hidden.
        binding.backIcon.isVisible = getAuthFragment()?.hasNonAuthEntry() == true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.registerBtn.setOnClickListener {
            getAuthFragment()?.navigateToRegister()
        }
        // Each field reports errors into its own TextInputLayout, and each uses a different
        // validator kind.
        binding.firstInput.addTextChangedListener(
            ErrorTextWatcher(
                binding.firstLayout,
                InputValidator(1)
            )
        )
        binding.secondInput.addTextChangedListener(
            ErrorTextWatcher(
                binding.secondLayout,
                InputValidator(2)
            )
        )

        // Both fields are read when the button is clicked, and the watchers' error state does not
        // block the call.
        binding.loginButton.setOnClickListener {
            viewModel.login(
                identifier = binding.firstInput.text.toString(),
                password = binding.secondInput.text.toString()
            )
        }

        binding.forgotLink.setOnClickListener {
            val config = configsRepository().getConfigs()
            // Only an explicit true goes to e-mail recovery; null configs or a false flag pick the
            // info screen.
            if (config?.recoveryEmail == true) {
                getAuthFragment()?.navigateToRecoveryEmail()
            } else {
                getAuthFragment()?.navigateToRecoveryInfos()
            }
        }

        binding.backIcon.setOnClickListener {
            getAuthFragment()?.goBack()
        }

        // A result with data toggles MainActivity and stops there. Otherwise only a non-null
        // exception message is shown, so a result with neither does nothing.
        viewModel.loginResult.observe(viewLifecycleOwner) { result ->
            if (result.data != null) {
                (requireActivity() as MainActivity)
                    .toggleState()
                return@observe
            }
            result.ex?.message?.let(::showMessage)
        }

        viewModel.loginResponse.observe(viewLifecycleOwner, ObserverCallback(this, 11))

        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity)
                .toggleState()
        }
        configsRepository()
            .configsLiveData
            .observe(viewLifecycleOwner) {
                // Unlike onResume, a null configs value or a null flag sets isGone to false here
                // and shows the button; only an explicit false hides it.
                binding.registerBtn.isGone = it?.register == false
            }

        (requireActivity() as? MainActivity)?.toggleState()
    }

    /**
     * Returns null when either parent is missing or the grandparent is not an AuthFragment, which
     * turns every navigation call above into a silent no-op.
     */
    fun getAuthFragment(): AuthFragment? {
        return parentFragment?.parentFragment as? AuthFragment
    }
}
