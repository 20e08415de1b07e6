package downloadsbyproduct

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.garreno.persistence.download.getDownloads
import com.garreno.persistence.model.DownloadItem

/** Keeps the stored downloads observed while the downloads of one product are shown. */
class DownloadsByProductViewModel(application: Application) : AndroidViewModel(application) {

    private val reloads = MutableLiveData(Unit)

    val liveData: LiveData<List<DownloadItem>> = reloads.switchMap { liveData { emitSource(application.getDownloads()) } }

    /** Reads the stored downloads again (the product's list came back empty). */
    fun reload() {
        reloads.value = Unit
    }
}
