/*
 * Stores a finished download in the app's local database, then starts the app and goes from the
 * library tab through the profile menu's Downloads to a product and its lessons. The sign-in, the
 * file and the download row all exist before the activity is built. Each later step waits for the
 * fragment the previous click opened.
 */
package com.garreno.app.ui.main.downloads

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.download.insertDownload
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.TokenStorage
import java.io.File

/** Jobs 33-34 from the start: the profile menu's Downloads opens the stored downloads by product, a product its lessons. */
@RunWith(AppTestRunner::class)
class DownloadsFromStartTest {

    @Test
    fun storedDownloadShowsUnderItsProductAndItsLessons() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        // Logs bruno in through the repository so that TokenStorage holds a session when the
        // activity starts.
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("bruno@example.com", "secret2")))
        // A one-byte file gives the record a real path; this test never reads its contents.
        val file = File(app.filesDir, "50.mp4").apply { writeText("x") }
        runBlocking {
            // download_status = 3 is the value NextLessonFromStartTest waits for once a download
            // finishes.
            insertDownload(app, DownloadItem(lesson_id = 50, lesson_name = "Aula offline", product_id = 1,
                product_name = "Curso de Fotografia", download_status = 3, download_path = file.path))
        }
        val start = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        val root = activity.window.decorView

        // Taps the bottom bar's libraryFragment item; the next wait expects a resumed
        // ProfileFragment, and only then is its Downloads menu item clicked.
        waitFor<View> { root.findViewById<ViewGroup>(R.id.bottom_navigation_view)?.findViewById(R.id.libraryFragment) }.performClick()
        waitFor { fragments(activity).filterIsInstance<ProfileFragment>().firstOrNull()?.takeIf { it.isResumed } }
        shadowOf(activity).clickMenuItem(R.id.downloadsFragment)

        val list = waitFor { fragments(activity).filterIsInstance<DownloadsFragment>().firstOrNull()?.view }
        val product = waitFor { views(list).firstOrNull { it is TextView && it.text == "Curso de Fotografia" } }
        // Climbs from the product's TextView to the ancestor whose parent is recycler_view, which
        // is its row, and clicks it; first throws if no such ancestor exists.
        generateSequence(product) { it.parent as? View }.first { it.parent === (list.findViewById<View>(R.id.recycler_view)) }.performClick()
        val lessons = waitFor { fragments(activity).filterIsInstance<DownloadsByProductFragment>().firstOrNull()?.view }
        // The lesson name showing in the product's list is the final check; it has no assertion
        // beyond the wait.
        waitFor { views(lessons).firstOrNull { it is TextView && it.text == "Aula offline" } }
    }
}
