package com.garreno.app.ui.main.community

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import com.garreno.app.api.Resource
import com.garreno.persistence.model.CommunityTag
import com.google.android.material.snackbar.Snackbar

/** The output keys of the post upload work, read by the feed when the work ends. */
object Constants {
    const val KEY_SUCCESS_MESSAGE = "success_message"
    const val KEY_ERROR_MESSAGE = "error_message"
}

const val KEY_ERROR_MESSAGE = Constants.KEY_ERROR_MESSAGE

/** The feed's row types; the create-post card is ADD_UPVOTE_POST. */
object ViewHolderTypes {
    const val ADD_UPVOTE_POST = 2
}

/** The HTTP errors the feed treats apart on its first load. */
enum class Error(val statusCode: Int) { E408(408), E429(429), E451(451) }

/** The error of a failed load, when it is one the feed treats apart. */
fun Resource<*>.errorCode(): Error? = Error.values().firstOrNull { it.statusCode == error?.statusCode }

/** Shows the error's message on [view]. */
fun Resource<*>.handleError(view: View) {
    Snackbar.make(view, msg ?: error?.errorMsg ?: return, Snackbar.LENGTH_LONG).show()
}

/** The state of the unique work [name], or null while there is none. */
fun WorkManager.getWorkInfoLiveData(name: String): LiveData<WorkInfo?> =
    getWorkInfosForUniqueWorkLiveData(name).map { it.firstOrNull() }

/** Whether the user may write in one of the tags, so the feed starts with the create-post card. */
fun List<CommunityTag>.canPost(): Boolean = any { it.canCreatePost() }

/** The session, as the feed screens reach the stored user through the access manager. */
val AccessManager.userStore: AuthSession get() = session
