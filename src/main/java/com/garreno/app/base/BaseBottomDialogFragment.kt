/*
 * Bottom-sheet dialog base class that logs an analytics screen-view event once its view exists and
 * supplies extras from a shared default holder. Subclasses get the event only if they call
 * super.onViewCreated, and the recorded screen class is the runtime subclass name rather than this
 * base.
 */
package com.garreno.app.base

import app.dispatch.InitAction
import app.dispatch2.SwitchSupplier
import app.di.ExtrasProvider
import app.support.ResourceHelper
import android.os.Bundle
import android.view.View
import com.garreno.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import media.DispatchHolder

open class BaseBottomDialogFragment : BottomSheetDialogFragment(), ExtrasProvider {

    init {
        // Delegates are created here but never read.
        lazy(InitAction(this, 28))
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, SwitchSupplier(this, 25))
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, SwitchSupplier(this, 26))
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, SwitchSupplier(this, 27))
    }

    /**
     * Final, so subclasses cannot swap the holder; each read calls ResourceHelper.defaultHolder()
     * again instead of keeping a copy.
     */
    final override val extras: DispatchHolder
        get() = ResourceHelper.defaultHolder()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenName = getString(R.string.fb_string)
        // An empty resource string turns logging off for this dialog and its subclasses.
        if (screenName.isNotEmpty()) {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
            }
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }
}
