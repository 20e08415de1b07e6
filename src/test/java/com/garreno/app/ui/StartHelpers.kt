package com.garreno.app.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Signs the user in at the stand-in and starts MainActivity with [intent] (the launcher's by default). */
fun startSignedIn(email: String, password: String, intent: Intent? = null): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    signIn(email, password)
    val start = intent ?: Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
    return Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
}

/** The texts the user sees under [view]: text views, and Compose texts and image descriptions inside the window. */
fun shownTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode, view.view.height)
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A node out of the window (a pager's neighbour page) has empty bounds: its texts are not seen. */
private fun composeTexts(node: SemanticsNode, height: Int): List<String> =
    (if (!node.boundsInRoot.isEmpty && node.boundsInRoot.top < height) {
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
            node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }
    } else emptyList()) + node.children.flatMap { composeTexts(it, height) }

/** The row (the direct child of a list) that holds the text view showing [text]. */
fun rowOf(root: View, text: String): View = waitFor {
    views(root).firstOrNull { it is TextView && it.text == text }
}.let { view -> generateSequence(view) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView } }

/** Taps the view showing [text], or the nearest of its parents that takes taps. */
fun tapText(root: View, text: String) = waitFor {
    views(root).firstOrNull { it is TextView && it.text == text }
}.let { view -> generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

/** From the profile tab, taps its row [title] (the profile picks its rows from the configs once, when its view is made). */
fun openProfileRow(activity: MainActivity, title: String) {
    val root = activity.window.decorView
    waitFor { activity.accessManager().configs() }
    openProfileTab(root)
    tapText(root, title)
}
