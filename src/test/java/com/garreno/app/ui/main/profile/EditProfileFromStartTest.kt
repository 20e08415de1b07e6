package com.garreno.app.ui.main.profile

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.openProfileTab
import com.garreno.app.ui.shownText
import com.garreno.app.ui.signIn
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Job 12 (signed in): the profile page shows the user's score card and scrolls as one, its list as tall as its rows; the edit button opens the
 * "Editar perfil" form with the user's name, whose photo needs no terms box; a new name is saved and shown.
 */
@RunWith(AppTestRunner::class)
class EditProfileFromStartTest {

    @Test
    fun editedNameIsSaved() {
        val activity = startSignedIn("edu@example.com", "secret204")
        val root = activity.window.decorView
        openProfileTab(root)
        waitFor { shownText(root, "Faltam 60 pontos") }
        val rows = waitFor { fragments(activity).filterIsInstance<ProfileFragment>().firstOrNull()?.getBinding()?.recyclerView?.takeIf { it.isShown && it.childCount > 0 } }
        assertFalse(rows.canScrollVertically(1))
        waitFor { root.findViewById<View>(R.id.edit_button)?.takeIf { it.isShown } }.performClick()

        val name = waitFor { root.findViewById<TextView>(R.id.name_input)?.takeIf { it.isShown && it.text.toString() == "Edu Perfil" } }
        assertEquals(activity.getString(R.string.edit_profile_title), activity.supportActionBar?.title)
        shadowOf(activity).grantPermissions(*fragments(activity).filterIsInstance<RegisterFragment>().first().permissions)
        root.findViewById<View>(R.id.photo_text).performClick()
        waitFor { fragments(activity).filterIsInstance<BottomSheetDialogFragment>().firstOrNull() }.dismiss()
        name.text = "Eduardo Novo"
        root.findViewById<View>(R.id.register_button).performClick()
        waitFor { signIn("edu@example.com", "secret204").data?.name?.takeIf { it == "Eduardo Novo" } }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shownText(root, "Eduardo Novo") }
        assertEquals("Eduardo Novo", signIn("edu@example.com", "secret204").data?.name)
    }
}
