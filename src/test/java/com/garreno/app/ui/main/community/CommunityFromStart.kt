package com.garreno.app.ui.main.community

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.TestBackend
import com.garreno.app.R
import com.garreno.app.api.Api
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.LoginRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import storage.TokenStorage

/** The community tab as a signed-in user reaches it from the program's start, with the stand-in's Api as that user. */
class Community(email: String, password: String) {
    val api: Api = TestBackend.api(TokenStorage(RuntimeEnvironment.getApplication()))
    val activity: MainActivity
    val root: View

    init {
        val app = RuntimeEnvironment.getApplication()
        TestBackend.await(AuthRepository(api, TokenStorage(app)).login(LoginRequest(email, password)))
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)).setup().get()
        root = activity.window.decorView
        // The feed reads the configs (its stories row) once, when its view is made: they are in, as soon after the start.
        waitFor { activity.accessManager().configs() }
        waitFor<View> { root.findViewById<ViewGroup>(R.id.bottom_navigation_view)?.findViewById(R.id.main_fragment) }.performClick()
    }

    fun shown(text: String) = views(root).any { it is TextView && it.text == text }

    /** Taps the text once it shows under [within] (or the row that holds it). */
    fun tap(text: String, within: View = root) {
        var view: View = waitFor { views(within).firstOrNull { it is TextView && it.text == text } }
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** Taps the item of the menu that popped up last, then OK in the dialog it opens (when it asks). */
    fun choose(item: Int, confirm: Boolean = true) {
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        if (confirm) waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    fun waitShown(vararg texts: String) = waitFor { if (texts.all(::shown)) true else null }

    fun waitUntilGone(text: String) = waitFor { if (shown(text)) null else true }
}
