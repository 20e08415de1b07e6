package pdfreader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garreno.app.utils.download.PdfDownloader
import com.garreno.persistence.model.SeenRequest
import android.graphics.pdf.PdfRenderer
import kotlinx.coroutines.launch

/** Downloads the reader's PDF; [pdfPath] gets the saved file's path, or null when it failed. */
class PdfReaderViewModel(val repository: PdfDownloader) : ViewModel() {
    val pdfPath = MutableLiveData<String?>()
    val seenRequest = MutableLiveData<SeenRequest>()
    var pdfRenderer: PdfRenderer? = null
    var url: String? = null

    fun load(url: String?) {
        this.url = url
        reload()
    }

    fun reload() {
        val url = url ?: return pdfPath.setValue(null)
        viewModelScope.launch { pdfPath.value = repository.download(url) }
    }

    override fun onCleared() {
        pdfRenderer?.close()
    }
}
