/*
 * Checks that NotebookRepositoryAction, called on a Resource, returns a failure unchanged when
 * nothing is cached, returns a success unchanged while keeping its Home in the LessonRepository,
 * and afterwards turns a failure into a success carrying that cached Home.
 */
package notebook

import android.app.Application
import app.ui.callbacks.AuthSession
import com.garreno.app.api.Api
import com.garreno.app.api.Resource
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.HomeCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.TokenStorage
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotebookRepositoryActionTest {

    @Test
    fun loadedHomeIsCachedAndReplacesALaterResult() {
        // A dynamic proxy whose every method returns null, so nothing in this test reaches a
        // network.
        val api = Proxy.newProxyInstance(Api::class.java.classLoader, arrayOf(Api::class.java)) { _, _, _ -> null } as Api
        val repository = LessonRepository(api, AuthSession(), TokenStorage(RuntimeEnvironment.getApplication()))
        val failed = Resource<Home>(Resource.Status.ERROR, null, "offline", null)
        assertSame(failed, NotebookRepositoryAction(repository, 3)(failed))

        val home = Home(arrayListOf(HomeCategory(1, "Top", isLessonType = false)))
        val loaded = Resource(Resource.Status.SUCCESS, home, null, null)
        // The Home is stored by an action built with 2 and is served below by one built with 3.
        assertSame(loaded, NotebookRepositoryAction(repository, 2)(loaded))
        val served = NotebookRepositoryAction(repository, 3)(failed) as Resource<*>
        // The served Resource is compared by its status and data, not by identity, so it may be a
        // new object as long as it holds the cached Home.
        assertEquals(Resource.Status.SUCCESS to home, served.status to served.data)
    }
}
