/*
 * Starts the app with the extras screen=post and id=1, checks the post detail it lands on, then
 * sends a comment. The user is signed in through AuthRepository and saved in the Koin AuthSession
 * before the activity is built, so the start finds a signed-in user. The two helpers at the end
 * walk the fragment tree and the visible view tree; because texts skips hidden views, a match
 * means the text is on screen.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.garreno.app.ui.waitFor
import storage.TokenStorage

@RunWith(AppTestRunner::class)
class PostDetailFromStartTest {

    /** A push for post 1 opens its detail with its comments; a comment sent there is listed and stored. */
    @Test
    fun pushOpensThePostAndASentCommentIsShownAndStored() {
        // TokenStorage and AuthSession come from the running Koin context, so the app's own
        // instances hold the session.
        val koin = GlobalContext.get()
        val storage = koin.get<TokenStorage>()
        val api = TestBackend.api(storage)
        // await blocks on the login; data is the signed-in user, whose id later checks the stored
        // comment's author.
        val user = TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1"))).data
        koin.get<AuthSession>().saveUser(user)

        // The startup provider initialises WorkManager once a sandbox: again when an earlier test's app used it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        // The extras name the screen and the post to open; the id is passed as a string.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("screen", "post").putExtra("id", "1")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // Both texts must be visible together; takeIf turns false into null so that waitFor keeps
        // trying.
        waitFor { texts(root).containsAll(listOf("Bem-vindos à comunidade!", "Obrigado!")).takeIf { it } }

        // single fails if the tree holds no detail screen or more than one.
        val screen = fragments(activity.supportFragmentManager).filterIsInstance<PostDetailFragmentV2>().single()
        screen.binding.commentInput.editText().setText("Também cheguei")
        // The send button is looked up inside the comment input view.
        screen.binding.commentInput.findViewById<View>(R.id.ci_send_button).performClick()
        waitFor { ("Também cheguei" in texts(screen.binding.recyclerView)).takeIf { it } }

        // orEmpty turns a null body into an empty list, so the assertion below fails instead of
        // throwing.
        val stored = runBlocking { api.getPostComments(1, 0, null) }.body().orEmpty()
        // The stored comment must match both the text and the signed-in user's id.
        assertTrue(stored.any { it.comment == "Também cheguei" && it.appuser?.id == user?.id })
    }

    /**
     * Depth-first: each fragment, followed by the fragments of its child manager.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * A hidden view drops its whole subtree; visible views that are neither text nor groups add
     * nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
