/*
 * Supplies the Cast framework with its options. Sessions use the default media receiver, and the
 * expanded media controls open ExpandedControlsActivity, which is named by class name.
 */
package com.garreno.app.ui.cast

import android.content.Context
import com.garreno.app.ui.cast.views.ExpandedControlsActivity
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

/** The Cast options the manifest names: default media receiver, expanded controls in ExpandedControlsActivity. */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions = CastOptions.Builder()
        .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
        .setCastMediaOptions(
            CastMediaOptions.Builder()
                .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                .build()
        )
        .build()

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
