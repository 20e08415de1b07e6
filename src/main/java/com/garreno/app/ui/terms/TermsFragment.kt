/*
 * Shows the terms text from the loaded configs as HTML. onCreateView checks the layout's required
 * children in a fixed order and builds the binding from them. onViewCreated then wires the back
 * and close clicks, the view model's back and close events and a back-press callback. Last, it
 * feeds the terms string into the view model's htmlText, whose observer renders it into the text
 * view.
 */
package com.garreno.app.ui.terms

import androidx.core.text.HtmlCompat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import callbacks.ObserverFunctionAdapter
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.TermsFragmentBinding
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import terms.TermsBackCallback
import terms.TermsCallback
import terms.TermsClickListener
import terms.TermsViewModel
import viewutils.Views

class TermsFragment : BaseFragment() {
    val viewModel by viewModel<TermsViewModel>()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Cast on every access, so it throws if _binding is null or of another type; use it only after
     * onCreateView has assigned it.
     */
    private val binding: TermsFragmentBinding get() = _binding as TermsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.terms_fragment, container, false)
        // Tracks the view id reported when a required child view is missing
        var missingId = 2131361811
        // The children are looked up one after another, and the first null ends the chain with
        // missingId naming it. The fifth child is only checked for presence and is not passed to
        // the binding.
        val backImage = Views.findChild(2131361811, view) as MaterialButton?
        if (backImage != null) {
            missingId = 2131362001
            val closeImage = Views.findChild(2131362001, view) as ImageView?
            if (closeImage != null) {
                missingId = 2131362570
                val frame = Views.findChild(2131362570, view) as FrameLayout?
                if (frame != null) {
                    missingId = 2131363120
                    val text = Views.findChild(2131363120, view) as TextView?
                    if (text != null) {
                        missingId = 2131363152
                        if ((Views.findChild(2131363152, view) as TextView?) != null) {
                            _binding = TermsFragmentBinding(view as CoordinatorLayout, backImage, closeImage, frame, text)
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStop() {
        // Passing null removes every pending callback and message on mainHandler, so nothing
        // posted to it runs after the fragment stops.
        mainHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // they never reach a stale binding.
        viewModel.back.observe(viewLifecycleOwner, ObserverFunctionAdapter(6, TermsCallback(this, 0)))
        viewModel.close.observe(viewLifecycleOwner, ObserverFunctionAdapter(6, TermsCallback(this, 1)))
        // Tied to viewLifecycleOwner, so the dispatcher removes this callback along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, TermsBackCallback(true))
        binding.backImage.setOnClickListener(TermsClickListener(this, 0))
        binding.closeImage.setOnClickListener(TermsClickListener(this, 1))
        // If the configs or terms are null, an empty string is passed rather than
        // throwing.
        // The text view shows the terms as HTML (the layout's binding of htmlText).
        viewModel.htmlText.observe(viewLifecycleOwner) { binding.text.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        viewModel.htmlText.setValue(configsHolder().getConfigs()?.terms?.toString() ?: "")
    }
}
