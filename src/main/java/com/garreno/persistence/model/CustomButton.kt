package com.garreno.persistence.model

import android.content.Context
import android.content.Intent
import android.net.Uri

/** A button the server configures (profile, support screen): its title and the action it opens. */
data class CustomButton(
    var title: String? = null,
    var action: Action? = null
) {
    /** Shown only with a title and an action to run. */
    fun isValid(): Boolean = !title.isNullOrEmpty() && action != null

    /** Opens the action's url; a button without one does nothing. */
    fun openContent(context: Context) {
        val url = action?.url
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
