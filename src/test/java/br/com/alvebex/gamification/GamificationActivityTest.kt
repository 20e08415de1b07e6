package br.com.alvebex.gamification

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import backend.TestBackend
import com.garreno.app.api.Api
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.LoginRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.TokenStorage
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamificationActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsTheRankingInOrder() {
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        startKoin { modules(module { single<Api> { api } }) }

        val activity = Robolectric.buildActivity(GamificationActivity::class.java).setup().get()
        var entries = emptyList<String>()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            entries = texts(activity.window.decorView).filter { it.matches(Regex("\\dº .*")) }.sorted()
            if (entries.size >= 4) return@repeat
            Thread.sleep(10)
        }

        assertEquals(listOf("1º Bruno Lima", "2º Davi Rocha", "3º Ana Souza", "4º Carla Dias"), entries.take(4))
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
}
