package downloadsbyproduct

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.garreno.persistence.download.getDownloads
import com.garreno.persistence.model.DownloadItem

/** Keeps the stored downloads observed while the downloads of one product are shown. */
class DownloadsByProductViewModel(application: Application) : AndroidViewModel(application) {

    val liveData: LiveData<List<DownloadItem>> = liveData { emitSource(application.getDownloads()) }
}
