/*
 * Runs FileStateViewModel under Robolectric with a plain Application and shows that the compressed
 * image lives in the SavedStateHandle: two view models built on one handle see the same value.
 * viewModel builds each instance with a ContentRepository over the shared test Api and a
 * FileUploadRepository over a TransferApi.
 */
package app.community.postdetail

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.garreno.app.BuildConfig
import com.garreno.app.api.TransferApi
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileStateViewModelTest {
    /**
     * Token storage backed by Robolectric's application context, passed on to the test Api's auth
     * session.
     */
    private val storage = TokenStorage(RuntimeEnvironment.getApplication())
    /**
     * TestBackend.api builds the Api as the app's network module does.
     */
    private val api = TestBackend.api(storage)

    private fun viewModel(state: SavedStateHandle): FileStateViewModel {
        // A bare Retrofit on the build's base URL, with no converter or client.
        val transfer = Retrofit.Builder().baseUrl(BuildConfig.BASE_API_ENDPOINT).build().create(TransferApi::class.java)
        return FileStateViewModel(ContentRepository(api), FileUploadRepository(transfer, AuthSession()), state)
    }

    @Test
    fun theChosenImageSurvivesRecreation() {
        val state = SavedStateHandle()
        viewModel(state).compressedImage = File("/tmp/comment.jpg")
        // A fresh instance has no field of its own set, so the file can only come from the shared
        // handle.
        assertEquals(File("/tmp/comment.jpg"), viewModel(state).compressedImage)
    }
}
