package com.garreno.app.ui.main.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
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
import com.garreno.app.ui.tapText
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Signed in: the profile page shows the user's score card and scrolls as one, its list as tall as its rows; the edit
 * button opens the form with the user's name; a save with no photo asks for one; with the terms ticked, a photo taken with the camera and
 * a new name, both reach the stand-in (not the name of the earlier save) and the name is shown.
 */
@RunWith(AppTestRunner::class)
class EditProfileFromStartTest {

    @Test
    fun editedNameAndPhotoAreSaved() {
        val activity = startSignedIn("edu@example.com", "secret204")
        val root = activity.window.decorView
        openProfileTab(root)
        waitFor { shownText(root, "Faltam 60 pontos") }
        val rows = waitFor { fragments(activity).filterIsInstance<ProfileFragment>().firstOrNull()?.getBinding()?.recyclerView?.takeIf { it.isShown && it.childCount > 0 } }
        assertFalse(rows.canScrollVertically(1))
        waitFor { root.findViewById<View>(R.id.edit_button)?.takeIf { it.isShown } }.performClick()

        val name = waitFor { root.findViewById<TextView>(R.id.name_input)?.takeIf { it.isShown && it.text.toString() == "Edu Perfil" } }
        // A save with no photo asks for one; the photo picked next goes up alone, without that earlier form.
        name.text = ""
        root.findViewById<View>(R.id.register_button).performClick()
        waitFor { shownText(root, activity.getString(R.string.please_select_a_photo_before_uploading)) }
        root.findViewById<CheckBox>(R.id.terms_check_box).isChecked = true
        shadowOf(activity).grantPermissions(*fragments(activity).filterIsInstance<RegisterFragment>().first().permissions)
        root.findViewById<View>(R.id.photo_text).performClick()
        tapText(waitFor { fragments(activity).filterIsInstance<BottomSheetDialogFragment>().firstOrNull()?.view }, activity.getString(R.string.camera))
        // A cancelled capture leaves no photo: the save sends none and the user's photo stays unset.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, Intent())
        root.findViewById<View>(R.id.register_button).performClick()
        val answered = System.nanoTime() + TimeUnit.SECONDS.toNanos(2)
        waitFor { (System.nanoTime() > answered).takeIf { it } }
        assertNull(signIn("edu@example.com", "secret204").data?.image)
        root.findViewById<View>(R.id.photo_text).performClick()
        tapText(waitFor { fragments(activity).filterIsInstance<BottomSheetDialogFragment>().firstOrNull()?.view }, activity.getString(R.string.camera))
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("content", capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)?.scheme)
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        val settled = System.nanoTime() + TimeUnit.SECONDS.toNanos(2)
        waitFor { (System.nanoTime() > settled).takeIf { it } } // the upload on pick is answered
        name.text = "Eduardo Novo"
        root.findViewById<View>(R.id.register_button).performClick()
        val saved = waitFor { signIn("edu@example.com", "secret204").data?.takeIf { it.name == "Eduardo Novo" } }
        assertNotNull(saved.image)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shownText(root, "Eduardo Novo") }
    }
}
