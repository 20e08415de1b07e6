package br.com.alvebex.clips

import com.garreno.app.AppTestRunner
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import backend.TestBackend
import com.garreno.app.api.Api
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.LoginRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.TokenStorage

@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class ClipsFragmentTest {

    @After
    fun tearDown() {
        // startKoin fails when a global Koin context already exists, so the context started inside
        // the test is stopped after each one.
        stopKoin()
    }

    @Test
    fun showsTheClipsOfTheBackend() {
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val api = TestBackend.api(storage)
        // The login has to finish before the fragment asks for clips, so those requests go out as
        // this user.
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        startKoin { modules(module { single<Api> { api } }) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so its view exists before the polling starts.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ClipsFragment().apply { arguments = Bundle() }).commitNow()
        // The first clip is the current page and the next one is composed beside it.
        waitFor { texts(activity.window.decorView).takeIf { it.containsAll(listOf("Dica rápida", "Resumo do módulo")) } }
    }

    /**
     * Compose roots give their semantics texts and other ViewGroups are searched child by child.
     * Every other view yields nothing, so classic TextViews are not read here.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The unmerged tree keeps each Text node apart, and a node with no Text adds nothing. Parents
     * come before their children, depth first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
}
