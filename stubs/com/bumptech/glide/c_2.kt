package com.bumptech.glide

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Stand-in for an obfuscated link opener the app's code calls under this name: o in a Custom Tab, p in an outside app. */
object c_2 {

    @JvmStatic
    fun o(url: String, activity: Activity) {
        CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url))
    }

    @JvmStatic
    fun p(url: String, activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
