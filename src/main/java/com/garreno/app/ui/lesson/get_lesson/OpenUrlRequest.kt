package com.garreno.app.ui.lesson.get_lesson

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R

/** Opens [url] in the in-app web view; [isExternal] tells it the page was meant for a browser. */
data class OpenUrlRequest(val url: String, val isExternal: Boolean) : NavDirections {
    override val actionId: Int = R.id.action_getLesson_to_webview

    override val arguments: Bundle
        get() = bundleOf("url" to url, "isExternal" to isExternal)
}
