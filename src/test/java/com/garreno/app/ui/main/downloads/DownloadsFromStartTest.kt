package com.garreno.app.ui.main.downloads

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment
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
import storage.TokenStorage
import java.io.File

/** Jobs 33-34 from the start: a lesson's downloads row opens the stored downloads by product, a product its lessons. */
@RunWith(AppTestRunner::class)
class DownloadsFromStartTest {

    @Test
    fun storedDownloadShowsUnderItsProductAndItsLessons() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("bruno@example.com", "secret2")))
        val file = File(app.filesDir, "50.mp4").apply { writeText("x") }
        runBlocking {
            insertDownload(app, DownloadItem(lesson_id = 50, lesson_name = "Aula offline", product_id = 1,
                product_name = "Curso de Fotografia", download_status = 3, download_path = file.path))
        }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/products/1")).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val root = activity.window.decorView

        (waitFor { views(root).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == "Introdução" } }.parent as View).performClick()
        val detail = waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        waitFor { views(detail.requireView()).firstOrNull { it.id == R.id.community_only_layout } }.performClick()

        val list = waitFor { fragments(activity).filterIsInstance<DownloadsFragment>().firstOrNull()?.view }
        val product = waitFor { views(list).firstOrNull { it is TextView && it.text == "Curso de Fotografia" } }
        generateSequence(product) { it.parent as? View }.first { it.parent === (list.findViewById<View>(R.id.recycler_view)) }.performClick()
        val lessons = waitFor { fragments(activity).filterIsInstance<DownloadsByProductFragment>().firstOrNull()?.view }
        waitFor { views(lessons).firstOrNull { it is TextView && it.text == "Aula offline" } }
    }
}
