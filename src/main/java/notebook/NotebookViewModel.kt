/*
 * Exposes the notebook's notes as LiveData that reloads on demand.
 */
package notebook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.Note

/** The notebook's notes, loaded again each time [refresh] is set. */
class NotebookViewModel(val repository: LessonRepository) : ViewModel() {
    val refresh = MutableLiveData<Unit>()
    /**
     * switchMap drops the previous getNotes LiveData each time refresh changes, so only the newest
     * load reaches observers; nothing loads until refresh is first set.
     */
    val notes: LiveData<Resource<List<Note>>> = refresh.switchMap { repository.getNotes() }
}
