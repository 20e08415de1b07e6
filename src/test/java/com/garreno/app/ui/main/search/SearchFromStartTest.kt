package com.garreno.app.ui.main.search

import com.garreno.app.ui.waitFor
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.LoginRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

/** Job 19 from the program's start: signed in, the search tab shows the product a typed word finds. */
@RunWith(AppTestRunner::class)
class SearchFromStartTest {

    @Test
    fun theSearchTabShowsTheProductMatchingTheTypedWord() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("bruno@example.com", "secret2")))
        val start = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val root = Robolectric.buildActivity(MainActivity::class.java, start).setup().get().window.decorView

        waitFor<View> { root.findViewById<ViewGroup>(R.id.bottom_navigation_view)?.findViewById(R.id.searchFragment) }.performClick()
        waitFor<TextView> { root.findViewById(R.id.search_text) }.text = "fotografia"

        // The tab opens on the empty word's answer (every product); the typed word narrows it to its match.
        waitFor { texts(root).takeIf { "Curso de Fotografia" in it && "Guia gratuito de iluminação" !in it } }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Compose texts and image descriptions (a product card is its image, described by the product's name). */
    private fun texts(node: SemanticsNode): List<String> = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
        node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } + node.children.flatMap { texts(it) }
}
