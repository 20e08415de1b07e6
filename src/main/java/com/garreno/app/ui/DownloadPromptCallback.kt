/*
 * Handles the answer to the download permission prompt. A true answer starts a download of the
 * view model's current lesson in the activity's lifecycle scope. Any other answer shows a long
 * snackbar, with jungle green background and snow text, saying the permission was rejected.
 */
package com.garreno.app.ui

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garreno.app.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import result.ResultCallback

/**
 * Callback for download permission prompt.
 */
class DownloadPromptCallback(private val activity: MainActivity) : ResultCallback {

    override fun onResult(value: Any) {
        val result = value as Boolean
        if (result) {
            val currentLesson = activity.viewModel.currentLesson
            // When there is no current lesson or it has no id, nothing starts, and the return
            // still skips the snackbar.
            currentLesson?.id?.let { lessonId ->
                activity.lifecycleScope.launch {
                    activity.startDownload(activity, lessonId, currentLesson)
                }
            }
            return
        }
        val view = activity.binding!!.second
        val snack = Snackbar.make(
            view,
            activity.getString(R.string.download_permission_rejected),
            Snackbar.LENGTH_LONG
        )
        snack.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.colorJungleGreen))
        snack.setTextColor(ContextCompat.getColor(view.context, R.color.colorSnow))
        snack.show()
    }
}
