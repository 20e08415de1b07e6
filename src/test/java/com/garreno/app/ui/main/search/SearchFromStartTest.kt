package com.garreno.app.ui.main.search

import com.garreno.app.ui.waitFor
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.views
import com.garreno.persistence.model.LoginRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

/** From the program's start: signed in, the search tab shows the product a typed word finds, and a tap on it opens it. */
@RunWith(AppTestRunner::class)
class SearchFromStartTest {

    @Test
    fun theSearchTabShowsTheProductMatchingTheTypedWordAndOpensIt() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("bruno@example.com", "secret2")))
        val start = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        val root = activity.window.decorView

        waitFor<View> { root.findViewById<ViewGroup>(R.id.bottom_navigation_view)?.findViewById(R.id.searchFragment) }.performClick()
        waitFor<TextView> { root.findViewById(R.id.search_text) }.text = "fotografia"

        // The tab opens on the empty word's answer (every product); the typed word narrows it to its match.
        waitFor { texts(root).takeIf { "Curso de Fotografia" in it && "Guia gratuito de iluminação" !in it } }

        // A tap on the card opens the product's screen with its module's lessons.
        val card = waitFor { compose(root).firstNotNullOfOrNull { card(it.semanticsOwner.unmergedRootSemanticsNode, "Curso de Fotografia") } }
        card.config[SemanticsActions.OnClick].action!!.invoke()
        val product = waitFor { fragments(activity).filterIsInstance<ProductDetailFragment>().firstOrNull()?.view }
        waitFor { views(product).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == "Introdução" } }
    }

    private fun compose(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { compose(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The node that takes the tap on the card [name] describes. */
    private fun card(node: SemanticsNode, name: String): SemanticsNode? =
        if (name in node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() })
            generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        else node.children.firstNotNullOfOrNull { card(it, name) }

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
