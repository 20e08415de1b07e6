package stories

import androidx.lifecycle.ViewModel

/** State of the stories camera: the tag the captured story will be posted under (null: none). */
class StoriesCameraViewModel : ViewModel() {
    var selectedTagId: Int? = null
}
