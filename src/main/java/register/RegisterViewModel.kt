package register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.ui.callbacks.DispatchFunction
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.ui.auth.register.CacheUpdateEvent
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.User
import java.io.File

/** The sign-up (or profile edit) form's photo and its upload; shared by the screens of the activity. */
class RegisterViewModel(
    val repository: AuthRepository,
    val fileUploadRepository: FileUploadRepository,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** The photo chosen for the profile, once it is on disk. */
    var imageFile: File? = null
    var imagePath: String? = null

    val loading = MutableLiveData<Boolean>()
    val registerRequest = MutableLiveData<RegisterRequest>()
    /** The sign-up as the repository answers it; success stores the new user and its token. */
    val registerSuccess: LiveData<User> = registerRequest.switchMap { DispatchFunction(this, 15)(it) as LiveData<Resource<User>> }
        .switchMap { MutableLiveData<User>().apply { if (it.status == Resource.Status.SUCCESS) value = it.data } }
    val imageEvent = MutableLiveData<CacheUpdateEvent>()
    val uploadRequest = MutableLiveData<RequestFileUpload>()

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

    /** A logged-in user's photo goes up at once. */
    fun setImageUploadEvent() {
        imageFile?.let { uploadRequest.value = RequestFileUpload(key = "profile", file = it, fileName = "profile") }
    }

    /** The file the camera writes the next photo into. */
    var photoFile: File? = null

    fun updatePhotoFile(file: File?) {
        photoFile = file
    }
}
