/*
 * Checks that logging out from the profile menu returns to the login destination, removes the
 * stored user and token, and empties the downloads table. A download row with a real file is
 * inserted before the app starts, and its presence is asserted before logout, so the final
 * empty-table check shows the logout is what removed it.
 */
package com.garreno.app.ui.main.profile

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.openProfileTab
import com.garreno.app.ui.shownText
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import com.garreno.persistence.download.insertDownload
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.User
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.TokenStorage
import java.io.File

/** The profile's "Sair" clears the session and the downloads, and the login screen comes back. */
@RunWith(AppTestRunner::class)
class LogoutFromStartTest {

    @Test
    fun logoutClearsSessionAndDownloads() {
        val app = RuntimeEnvironment.getApplication()
        // A real file gives the download row a path that exists on disk.
        val saved = File(app.filesDir, "60.mp4").apply { writeText("x") }
        runBlocking { insertDownload(app, DownloadItem(lesson_id = 60, lesson_name = "Aula guardada", product_id = 1, download_status = 3,
            download_path = saved.path, download_date = System.currentTimeMillis())) }
        val activity = startSignedIn("lia@example.com", "secret203")
        val root = activity.window.decorView
        openProfileTab(root)
        waitFor { shownText(root, "Lia Saída") }
        // The DAO query runs on Dispatchers.IO, off the main thread. The row must be present here,
        // otherwise the later empty check would prove nothing.
        assertTrue(runBlocking { withContext(Dispatchers.IO) { MyDatabase.getDatabase(app).downloadDao().getDownloads() } }.any { it.lesson_id == 60 })

        // Firing the menu item opens a confirmation, which is the most recent dialog; its positive
        // button confirms the logout.
        shadowOf(activity).clickMenuItem(R.id.log_out)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The first fragment of the activity's manager is taken to be the NavHostFragment whose
        // controller tracks the current destination.
        val nav = (activity.supportFragmentManager.fragments[0] as NavHostFragment).navController
        waitFor { nav.currentDestination?.takeIf { it.id == R.id.authFragment } }
        // A fresh TokenStorage reads what is persisted, so null means the stored user was removed,
        // not just dropped from memory.
        assertNull(TokenStorage(app).read(User::class.java, "logged_user"))
        assertNull(TokenStorage(app).read(String::class.java, "auth"))
        // The table is polled because clearing it may finish after the login screen is already
        // showing.
        waitFor { runBlocking { withContext(Dispatchers.IO) { MyDatabase.getDatabase(app).downloadDao().getDownloads() } }.takeIf { it.isEmpty() } }
    }
}
