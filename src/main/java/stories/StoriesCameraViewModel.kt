package stories

import androidx.lifecycle.ViewModel
import com.garreno.persistence.model.CommunityTag

/** State of the stories camera: the tag the captured story will be posted under (null: none). */
class StoriesCameraViewModel : ViewModel() {
    var selectedTagId: Int? = null

    /** The tags a story can be posted under, as offered in the tag sheet. */
    var tags: List<CommunityTag>? = null
}
