/*
 * Screen where the user types a cast code or address and leaves once the view model accepts it.
 * The Next button and the keyboard's Go and Done actions all check that the field is not empty,
 * then pass the text to validateCastUrl. An emitted castUrl is stored, and proceedToNext decides
 * how far to pop the back stack; the skip link calls it without validation. The explanation text
 * is an HTML string resource filled with the highlight color and the configured cast endpoint.
 */
package com.garreno.app.ui.main.cast_tv

import casttv.CastTVFragmentArgs
import casttv.CastTvViewModel
import app.callbacks.SwitchLambda
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.CastTVFragmentBinding
import com.google.android.material.transition.MaterialSharedAxis
import org.koin.androidx.viewmodel.ext.android.viewModel

class CastTVFragment : BaseFragment() {

    val binding: CastTVFragmentBinding get() = viewBinding as CastTVFragmentBinding

    val viewModel: CastTvViewModel by viewModel()

    val args: CastTVFragmentArgs by navArgs()

    var castUrl: String? = null

    /**
     * Read from the config once, at the first proceedToNext, so later changes to the setting are
     * not seen by this fragment instance.
     */
    val castEnabled = lazy { appConfigBloc.isCastScreenEnabled() }

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter slides forward on the Y axis and return slides backward, both over 600 ms.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true).setDuration(600L)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false).setDuration(600L)
    }

    override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be assigned before binding is read, because binding only casts viewBinding.
        viewBinding = CastTVFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            setupToolbar(appBar.toolbar, getString(R.string.cast_tv))

            setupScreen()

            //////////////////
            // Observers
            //////////////////
            viewModel.castUrl.observe(viewLifecycleOwner) {
                // If the emitted value is null, this stores the text "null".
                castUrl = it.toString()

                proceedToNext()
            }
            viewModel.video = args
            // The TV's answer to the play request the typed code sent (SwitchLambda 16 keeps the code and leaves).
            viewModel.playOnTv.observe(viewLifecycleOwner) { castUrl = viewModel.code; SwitchLambda(this@CastTVFragment, 16)(it) }

            // Tied to viewLifecycleOwner, so the callback is removed with the view; Back pops a
            // single entry and skips proceedToNext's login handling.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navController.popBackStack()
                    }
                }
            )

            //////////////////
            //  Listeners
            //////////////////

            appBar.toolbar.setNavigationOnClickListener {
                navController.popBackStack()
            }

            skipContainer.setOnClickListener {
                proceedToNext()
            }

            editText.addTextChangedListener {
                inputLayout.error = null
            }

            nextBtn.setOnClickListener {
                if (isInputValid()) {
                    viewModel.validateCastUrl(editText.text.toString())
                }
            }

            // Returning true consumes Go and Done so the keyboard's default action does not also
            // run; other actions return false and keep their default handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        if (isInputValid()) {
                            viewModel.validateCastUrl(editText.text.toString())
                        }
                        return@setOnEditorActionListener true
                    }

                    EditorInfo.IME_ACTION_DONE -> {
                        if (isInputValid()) {
                            viewModel.validateCastUrl(editText.text.toString())
                        }
                        return@setOnEditorActionListener true
                    }

                    else -> return@setOnEditorActionListener false
                }
            }

            // Color as #rrggbb, alpha dropped
            val highlightColor = String.format(
                "#%06x",
                ContextCompat.getColor(requireContext(), R.color.teal_200) and 0xffffff
            )

            // If configs or cast_url is null, the placeholder is filled with the text "null".
            val currentEndpoint = appConfigBloc.configs?.cast_url.toString()

            // The resource must contain {highlightColorHolder} and {castURLHolder}; for example, a
            // color int 0xFF0A0B0C becomes "#0a0b0c" in the first placeholder.
            var htmlString = getString(R.string.msg_management_cast_tv)
            htmlString = htmlString
                .replace("{highlightColorHolder}", highlightColor)
                .replace("{castURLHolder}", currentEndpoint)

            description.text = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * Pops one entry when casting is enabled or the user is signed out; when casting is disabled
     * and the user is signed in, it pops LoginFragment and every entry above it.
     */
    fun proceedToNext () {
        if (castEnabled.value)
            navController.popBackStack()
        else if (appConfigBloc.isLoggedIn())
            navController.popBackStack(R.id.LoginFragment, true)
        else
            navController.popBackStack()
    }

    /**
     * Only checks for an empty field, so whitespace passes; on failure it sets the error that the
     * text-change listener clears on the next edit.
     */
    fun isInputValid (): Boolean {
        var isValid = true

        if (binding.editText.text.toString().isEmpty()) {
            binding.inputLayout.error = getString(R.string.msg_err_required)
            isValid = false
        }

        return isValid
    }

}
