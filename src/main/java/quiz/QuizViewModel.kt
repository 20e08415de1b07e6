package quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.network.ConnectionSource
import com.garreno.app.api.Resource
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.SeenRequest

/**
 * Shared by the quiz pages (scoped to the quiz's parent): the lesson set in [lessonIdLive] loads
 * with its questions; each [seenRequestLive] value is sent while connected; [finishedLive] closes
 * the quiz.
 */
class QuizViewModel(
    private val repository: LessonRepository,
    private val connectionSource: ConnectionSource
) : ViewModel() {
    val lessonIdLive = MutableLiveData<Int>()
    val questionsLive: LiveData<Resource<Lesson>> = lessonIdLive.switchMap { repository.getLessonDetail(it.toString()) }
    val finishedLive = MutableLiveData<Boolean>()

    val seenRequestLive = MutableLiveData<SeenRequest>()
    val seenResult: LiveData<Resource<Lesson>> = seenRequestLive.switchMap {
        if (connectionSource.isConnected()) repository.markSeen(it) else MutableLiveData()
    }
    private val seenObserver = Observer<Resource<Lesson>> {}

    init {
        // Progress is sent even while no page observes the result.
        seenResult.observeForever(seenObserver)
    }

    override fun onCleared() {
        seenResult.removeObserver(seenObserver)
    }
}
