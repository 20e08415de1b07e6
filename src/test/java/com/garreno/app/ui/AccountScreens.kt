package com.garreno.app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.User
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

/** The stand-in's answer to a login; a success also stores the user and its token, as the app does. */
fun signIn(email: String, password: String): Resource<User> {
    val storage = TokenStorage(RuntimeEnvironment.getApplication())
    return TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest(email, password)))
}

/** The profile tab of the shell's bottom bar, tapped. */
fun openProfileTab(root: View) {
    waitFor<View> { root.findViewById<ViewGroup>(R.id.bottom_navigation_view)?.findViewById(R.id.libraryFragment) }.performClick()
}

/** The visible text view under [root] showing [text]. */
fun shownText(root: View, text: String): TextView? =
    views(root).firstOrNull { it is TextView && it.text?.toString()?.trim() == text } as TextView?
