/*
 * Holds the PDF reader's download and progress state across configuration changes. load stores the
 * URL, and reload starts downloadPdf in viewModelScope, or posts a null path at once when no URL
 * is set. seenRequest values are mapped through SwitchLambda kind 8 into seenResult. The renderer
 * is closed when the view model is cleared.
 */
package pdfreader

import android.graphics.pdf.PdfRenderer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.callbacks.SwitchLambda
import com.garreno.app.api.Resource
import com.garreno.app.repository.LessonRepository
import com.garreno.app.ui.lesson.pdf_reader.downloadPdf
import com.garreno.app.utils.download.PdfDownloader
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.SeenRequest
import kotlinx.coroutines.launch

/**
 * Downloads the reader's PDF ([pdfPath] gets the saved file's path, or null when it failed) and
 * sends the reading progress the screen posts to [seenRequest].
 */
class PdfReaderViewModel(
    val repository: LessonRepository,
    val downloader: PdfDownloader,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val pdfPath = MutableLiveData<String?>()
    val seenRequest = MutableLiveData<SeenRequest>()
    @Suppress("UNCHECKED_CAST")
    val seenResult: LiveData<Resource<Lesson>> = seenRequest.switchMap { SwitchLambda(this, 8)(it) as LiveData<Resource<Lesson>> }
    var pdfRenderer: PdfRenderer? = null
    var url: String? = null

    fun load(url: String?) {
        this.url = url
        reload()
    }

    fun reload() {
        // setValue must run on the main thread, so reload has to be called from there.
        val url = url ?: return pdfPath.setValue(null)
        viewModelScope.launch { downloadPdf(url) }
    }

    override fun onCleared() {
        pdfRenderer?.close()
    }
}
