package notebook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.Note

/** Saves the note the editor posts to [saveRequest]; [saveResult] carries the saved note. */
class EditNotebookViewModel(val repository: LessonRepository) : ViewModel() {
    val saveRequest = MutableLiveData<Note>()
    @Suppress("UNCHECKED_CAST")
    val saveResult: LiveData<Resource<Note>> = saveRequest.switchMap { NotebookRepositoryAction(repository, 0)(it) as LiveData<Resource<Note>> }
}
