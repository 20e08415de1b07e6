/*
 * Signs in, opens the profile's certificates row and taps one certificate, then checks both
 * effects of that tap: an ACTION_VIEW intent for a PDF, and the file saved under the app's cache.
 * Each step waits for the screen the last one opened before it acts on it.
 */
package com.garreno.app.ui.main.certificates

import android.content.Intent
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.fragments
import com.garreno.app.ui.openProfileRow
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.tapText
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** From the program's start: the profile's certificates list the user's one; a tap saves its file and opens it. */
@RunWith(AppTestRunner::class)
class CertificatesFromStartTest {

    @Test
    fun theCertificateIsListedAndItsDownloadIsSavedAndOpened() {
        val activity = startSignedIn("helena@example.com", "secret300")
        openProfileRow(activity, "Certificados")
        val list = waitFor { fragments(activity).filterIsInstance<CertificatesFragment>().firstOrNull()?.view }

        tapText(list, "Oficina de Aquarela")
        val opened = waitFor { shadowOf(activity).nextStartedActivity }
        // The tap must have written c-0300.pdf in the cache's certificates folder, and its
        // contents must begin with the PDF header.
        val file = File(activity.cacheDir, "certificates/c-0300.pdf")
        // Comparing two pairs checks the action and the MIME type in a single assertion.
        assertEquals(Intent.ACTION_VIEW to "application/pdf", opened.action to opened.type)
        assertTrue(file.readText().startsWith("%PDF"))
    }
}
