package br.com.alvebex.clips

import com.garreno.app.AppTestRunner
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import backend.TestBackend
import com.garreno.app.api.Api
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.LoginRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.TokenStorage
import java.time.Duration

@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class ClipsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsTheClipsOfTheBackend() {
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        startKoin { modules(module { single<Api> { api } }) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ClipsFragment().apply { arguments = Bundle() }).commitNow()
        var texts = emptyList<String>()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            texts = texts(activity.window.decorView)
            if ("Dica rápida" in texts) break
            Thread.sleep(10)
        }

        // The first clip is the current page and the next one is composed beside it.
        assertTrue(texts.toString(), texts.containsAll(listOf("Dica rápida", "Resumo do módulo")))
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
}
