package register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.ui.callbacks.AuthSession
import app.ui.callbacks.DispatchFunction
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.ui.auth.register.CacheUpdateEvent
import com.garreno.core.upload.FileUploadResponse
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.User
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The sign-up (or profile edit) form's photo and its upload; shared by the screens of the activity. */
class RegisterViewModel(
    val repository: AuthRepository,
    val fileUploadRepository: FileUploadRepository,
    val savedStateHandle: SavedStateHandle
) : ViewModel(), KoinComponent {

    /** The photo chosen for the profile, once it is on disk. */
    var imageFile: File? = null
    var imagePath: String? = null

    val loading = MutableLiveData<Boolean>()
    val registerRequest = MutableLiveData<RegisterRequest>()
    val imageEvent = MutableLiveData<CacheUpdateEvent>()
    val uploadRequest = MutableLiveData<RequestFileUpload>()
    /** A signed-in user's edited profile (name and the url of the photo uploaded), as it is sent. */
    val profileRequest = MutableLiveData<User>()
    /** The form as the register button left it, sent once its photo is up (of a signed-in user's, the name). */
    var form: RegisterRequest? = null
    /** The message of a sign-up or profile edit the server refused. */
    val error = MutableLiveData<String?>()
    private val session: AuthSession by inject()

    /**
     * The sign-up, or a signed-in user's profile save, as the repository answers it: success stores
     * the user in the session (the new one with its token, as the login does; the edited one with the
     * token kept); a refusal's message goes to [error]. Once the form's photo is up (DispatchFunction
     * kind 16), the form is sent with it.
     */
    val registerSuccess: LiveData<User> = MediatorLiveData<User>().apply {
        addSource(registerRequest.switchMap { DispatchFunction(this@RegisterViewModel, 15)(it) as LiveData<Resource<User>> }) {
            if (it.status == Resource.Status.SUCCESS) {
                session.saveUser(it.data)
                value = it.data
            } else if (it.status == Resource.Status.ERROR) error.value = it.msg
        }
        addSource(profileRequest.switchMap { repository.updateProfile(it) }) {
            if (it.status == Resource.Status.SUCCESS) {
                session.saveUser(it.data?.apply { api_token = session.user?.api_token })
                value = it.data
            } else if (it.status == Resource.Status.ERROR) error.value = it.msg
        }
        addSource(uploadRequest.switchMap { DispatchFunction(fileUploadRepository, 16)(it) as LiveData<Resource<FileUploadResponse>> }) { upload ->
            if (upload.status == Resource.Status.SUCCESS) form?.let {
                if (session.isLoggedIn()) profileRequest.value = User(name = it.name, image = upload.data?.url)
                else registerRequest.value = it.copy(image = upload.data?.url)
            } else if (upload.status == Resource.Status.ERROR) imageEvent.value = CacheUpdateEvent.ImageUploadEvent.Failure
        }
    }

    fun saveImagePath(path: String) {
        imagePath = path
    }

    /** Keeps [path] as the photo to upload; null forgets it. A path with no file is reported. */
    fun saveImageToStorage(path: String?) {
        if (path == null) {
            imageFile = null
            return
        }
        val file = File(path)
        imageFile = file
        imageEvent.value = if (file.exists()) CacheUpdateEvent.ImageSaveEvent.Success
        else CacheUpdateEvent.ImageSaveEvent.FailureTempDir
    }

    /** A logged-in user's photo goes up at once, with no form (only the register button's upload sends one). */
    fun setImageUploadEvent() {
        form = null
        imageFile?.let { uploadRequest.value = RequestFileUpload(key = "profile", file = it, fileName = "profile") }
    }

    /** The file the camera writes the next photo into. */
    var photoFile: File? = null

    fun updatePhotoFile(file: File?) {
        photoFile = file
    }
}
