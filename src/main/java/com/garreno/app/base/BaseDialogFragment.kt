/*
 * Plain dialog base class with the same screen-view logging and default extras as the bottom-sheet
 * variant, plus navigation access, an injected session and a modal progress spinner. Callers
 * toggle the spinner by passing the loading state to showProgressDialog, and onDestroyView
 * dismisses and drops it so it does not outlive the view.
 */
package com.garreno.app.base

import app.dispatch.InitAction
import app.dispatch2.SwitchSupplier
import app.main.KoinLazyFactory
import app.di.ExtrasProvider
import app.support.ResourceHelper
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.AccessManager
import org.koin.android.ext.android.inject
import com.garreno.app.R
import com.google.firebase.analytics.FirebaseAnalytics
import media.DispatchHolder

open class BaseDialogFragment : DialogFragment(), ExtrasProvider {

    /**
     * Exposed as a raw field; the Lazy is only held here, so its initializer runs when something
     * first reads its value.
     */
    @JvmField
    val initActionLazy = lazy(InitAction(this, 29))

    @JvmField
    val switchSupplierLazy: Any

    init {
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, SwitchSupplier(this, 28))
        switchSupplierLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SwitchSupplier(this, 29))
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinLazyFactory(this, 0))
    }

    final override val extras: DispatchHolder
        get() = ResourceHelper.defaultHolder()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenName = getString(R.string.fb_string)
        if (screenName.isNotEmpty()) {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
            }
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    /** Resolved on first use; the dialog must sit inside a navigation host by then. */
    val navController: NavController by lazy { findNavController() }

    /** The session, read for the configs. */
    val configProvider: AccessManager by inject()

    /**
     * Built on the first show and reused afterwards; reset in onDestroyView so a later view builds
     * a fresh one.
     */
    private var progressDialog: AlertDialog? = null

    /** A spinner that can't be dismissed while a request runs; hidden again when loading ends. */
    fun showProgressDialog(loading: Boolean?) {
        // Null counts as not loading, so it hides the spinner just like false.
        if (loading == true) {
            // Prevents stacking a second spinner when loading is reported twice in a row.
            if (progressDialog == null) {
                progressDialog = AlertDialog.Builder(requireContext())
                    .setView(ProgressBar(requireContext()))
                    .setCancelable(false)
                    .create()
            }
            progressDialog?.show()
        } else {
            // Safe to call before any spinner exists, since the null-safe call then does nothing.
            progressDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        // Dropping the reference releases the dialog tied to the old context, so it is not reused
        // after the view is gone.
        progressDialog = null
        super.onDestroyView()
    }
}
