/*
 * Sends a lesson rating through the repository each time a request is posted, and exposes the
 * result and a loading flag. The request runs only while rateResult or progress is observed.
 */
package app.ui.click

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.Rating
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Sends the lesson rating the dialog sets in [rateRequest]; [progress] is true while it runs. */
class RatingViewModel : ViewModel(), KoinComponent {
    val repository: LessonRepository by inject()

    val rateRequest = MutableLiveData<RateLessonRequest>()

    /**
     * A newer request replaces the older one's result stream, so only the latest rating's result
     * comes through.
     */
    val rateResult: LiveData<Resource<Rating>> = rateRequest.switchMap { repository.rate(it) }

    val progress: LiveData<Boolean> = rateResult.map { it.status == Resource.Status.LOADING }
}
