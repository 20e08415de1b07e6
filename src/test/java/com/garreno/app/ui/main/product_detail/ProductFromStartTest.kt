/*
 * Opens product screens from an https link into MainActivity, signed in beforehand, and checks
 * what the course screen, its description screen and a lesson screen show. The first test signs in
 * by hand through AuthRepository and a shared TokenStorage; the second uses the signIn helper.
 * Both read module and lesson rows by view id in tree order. After going back from the
 * description, both look the rows up again instead of keeping views from before.
 */
package com.garreno.app.ui.main.product_detail

import com.garreno.app.ui.waitFor
import com.garreno.app.ui.fragments
import com.garreno.app.ui.views
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.ui.signIn
import com.garreno.persistence.model.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

/**
 * Jobs 21-22 from the program's start: signed in as a buyer, a product link opens the course with its
 * module's lessons, the description button its name and description; back, a tap on a video lesson
 * opens the lesson screen (through the lesson resolver) with its title and the player. A product whose
 * module and lesson share an id (100) shows them again on the way back from its description.
 */
@RunWith(AppTestRunner::class)
class ProductFromStartTest {

    @Test
    fun aProductLinkOpensTheCourseAndItsVideoLesson() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("bruno@example.com", "secret2")))
        // setClass sends the link straight to MainActivity with no intent resolution, and the path
        // carries product id 1.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/products/1")).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val root = activity.window.decorView

        // A lambda rather than a value, so each call searches the current view tree.
        val introduction = { views(root).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == "Introdução" } }
        waitFor(introduction)
        // Rows are read in tree order, so the module's name comes before its two lessons.
        assertEquals(listOf("Módulo 1", "Introdução", "Material de apoio"), texts(root, R.id.module_name, R.id.lesson_name))

        // No wait is needed here: the lesson row found just before shows the course screen is
        // already laid out.
        root.findViewById<View>(R.id.description_button).performClick()
        val about = waitFor<View> { fragments(activity).filterIsInstance<ProductDescriptionFragment>().firstOrNull()?.view }
        // Names are read only from the description fragment's view, so the course screen beneath
        // cannot supply them.
        assertEquals(listOf("Curso de Fotografia", "Do básico ao avançado"), texts(about, R.id.name, R.id.description))
        activity.onBackPressedDispatcher.onBackPressed()

        (waitFor<View>(introduction).parent as View).performClick()
        // Only a resumed lesson fragment counts, so the checks below read the screen actually on
        // top.
        val detail = waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        waitFor { views(detail.requireView()).firstOrNull { it is TextView && it.text == "Introdução" } }
        // The player is a child fragment tagged "media_fragment". The as? cast yields null while
        // it is absent or of another type, so the wait lasts until it is the web player.
        waitFor { detail.childFragmentManager.findFragmentByTag("media_fragment") as? WebVideoPlayerFragment }
    }

    @Test
    fun aModuleAndALessonOfOneIdShowAgainAfterTheDescription() {
        signIn("vera@example.com", "secret100")
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/products/100")).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val root = activity.window.decorView
        val lesson = { views(root).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == "Aula em vídeo" } }

        waitFor(lesson)
        root.findViewById<View>(R.id.description_button).performClick()
        waitFor { fragments(activity).filterIsInstance<ProductDescriptionFragment>().firstOrNull()?.view }
        activity.onBackPressedDispatcher.onBackPressed()
        // Waiting for the course fragment to be resumed first keeps the row lookup from matching a
        // tree left behind the description.
        waitFor { fragments(activity).filterIsInstance<ProductDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        waitFor(lesson)
        // Exactly one module and one lesson are expected, so losing either of the two rows that
        // share an id shortens this list and fails.
        assertEquals(listOf("Módulo de vídeo", "Aula em vídeo"), texts(root, R.id.module_name, R.id.lesson_name))
    }

    /**
     * Every matched view is cast to TextView, so each id given must name a TextView. The vararg
     * arrives as an array, and in checks membership in it.
     */
    private fun texts(root: View, vararg ids: Int) = views(root).filter { it.id in ids }.map { (it as TextView).text.toString() }
}
