package app.community.postdetail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.garreno.app.BuildConfig
import com.garreno.app.api.Resource
import com.garreno.app.api.TransferApi
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsRequest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import storage.TokenStorage

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileStateViewModelTest {
    private val storage = TokenStorage(RuntimeEnvironment.getApplication())
    private val api = TestBackend.api(storage)

    private fun viewModel(state: SavedStateHandle): FileStateViewModel {
        val transfer = Retrofit.Builder().baseUrl(BuildConfig.BASE_API_ENDPOINT).build().create(TransferApi::class.java)
        return FileStateViewModel(ContentRepository(api), FileUploadRepository(transfer, AuthSession()), state)
    }

    @Test
    fun thePostAndItsCommentsComeThroughTheScreensInputs() {
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("davi@example.com", "secret4")))
        val vm = viewModel(SavedStateHandle())

        vm.postDetailRequest.value = 1
        assertEquals(1, TestBackend.await(vm.postDetail as LiveData<Resource<Post>>).data?.id)

        vm.newCommentRequest.value = PostComment(1, "Olá da tela")
        assertEquals("Olá da tela", TestBackend.await(vm.createdComment as LiveData<Resource<PostComment>>).data?.comment)

        vm.commentsRequest.value = PostCommentsRequest(1, 0, null)
        val comments = TestBackend.await(vm.commentsResponse as LiveData<Resource<List<PostComment>>>).data!!
        assertTrue(comments.any { it.comment == "Olá da tela" })
    }

    @Test
    fun theChosenImageSurvivesRecreation() {
        val state = SavedStateHandle()
        viewModel(state).compressedImage = File("/tmp/comment.jpg")
        assertEquals(File("/tmp/comment.jpg"), viewModel(state).compressedImage)
    }
}
