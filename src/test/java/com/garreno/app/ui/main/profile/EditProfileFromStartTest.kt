package com.garreno.app.ui.main.profile

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.openProfileTab
import com.garreno.app.ui.shownText
import com.garreno.app.ui.signIn
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Job 12 (signed in): the profile's edit button opens the form with the user's name; a new name is saved and shown. */
@RunWith(AppTestRunner::class)
class EditProfileFromStartTest {

    @Test
    fun editedNameIsSaved() {
        val activity = startSignedIn("edu@example.com", "secret204")
        val root = activity.window.decorView
        openProfileTab(root)
        waitFor { root.findViewById<View>(R.id.edit_button)?.takeIf { it.isShown } }.performClick()

        val name = waitFor { root.findViewById<TextView>(R.id.name_input)?.takeIf { it.isShown && it.text.toString() == "Edu Perfil" } }
        name.text = "Eduardo Novo"
        root.findViewById<View>(R.id.register_button).performClick()
        waitFor { signIn("edu@example.com", "secret204").data?.name?.takeIf { it == "Eduardo Novo" } }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shownText(root, "Eduardo Novo") }
        assertEquals("Eduardo Novo", signIn("edu@example.com", "secret204").data?.name)
    }
}
