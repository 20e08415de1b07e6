package com.garreno.app.ui.main.product_detail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import storage.TokenStorage
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class ProductFromStartTest {

    @Test
    fun aProductLinkOpensTheCourseAndItsVideoLesson() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("bruno@example.com", "secret2")))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/products/1")).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val root = activity.window.decorView

        val lessonRow = waitFor { views(root).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == "Introdução" } }
        println(views(root).filterIsInstance<TextView>().map { it.text })
        (lessonRow.parent as View).performClick()

        val detail = waitFor { activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        repeat(100) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        val rv = detail.binding.recyclerView
        println("DEBUG rv vis=${rv.visibility} w=${rv.width} h=${rv.height} count=${rv.adapter?.itemCount} children=${rv.childCount} detailItems=${detail.detailAdapter?.currentList}")
        println("DEBUG texts=" + views(detail.requireView()).filterIsInstance<TextView>().map { it.text })
        println("DEBUG children=" + detail.childFragmentManager.fragments)
        waitFor { views(detail.requireView()).firstOrNull { it is TextView && it.text == "Introdução" } }
        println(views(root).filterIsInstance<TextView>().map { it.text })
        assertNotNull(detail.childFragmentManager.findFragmentByTag("media_fragment"))
    }

    private fun all(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> =
        listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    private fun <T> waitFor(find: () -> T?): T {
        repeat(300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            find()?.let { return it }
            Thread.sleep(10)
        }
        error("not on screen")
    }

    private fun views(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }
}
