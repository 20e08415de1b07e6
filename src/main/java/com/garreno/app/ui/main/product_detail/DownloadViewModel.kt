package com.garreno.app.ui.main.product_detail

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.api.Resource
import com.garreno.app.repository.ContentRepository
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Product
import com.garreno.app.utils.download.PdfDownloader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import productdetail.CertificateResult

/**
 * State of the product screen: the product set in [productId] loads from the server; the list's
 * scroll position survives in [stateStore]; [downloads] holds the product's downloaded lessons.
 */
class DownloadViewModel(
    private val repository: ContentRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), KoinComponent {
    val productId = MutableLiveData<Int>()
    val product: LiveData<Resource<Product>> = productId.switchMap { repository.getContentDetail(it) }

    /** The product again after a lesson of it changed, or after it was favorited or restarted. */
    val lessonState = MediatorLiveData<Resource<Product>>()
    val downloadEvents = MutableLiveData<Int>()
    val progress = MutableLiveData<Boolean>()
    val deleteResult = MutableLiveData<Resource<Any>>()
    val updateState = MutableLiveData<Boolean>()

    var downloads: List<DownloadItem> = emptyList()

    val stateStore = StateStore(savedStateHandle)
    var scrollState: Parcelable? = savedStateHandle.get<Parcelable>("state.scroll_state_bundle")

    /** Values kept across process death. */
    class StateStore(private val handle: SavedStateHandle) {
        fun save(value: Any?, key: String) {
            handle[key] = value
        }
    }

    /** Favorites the product, or unfavorites a favorite one (header's favorite button). */
    fun toggleFavorite(product: Product) = answer(repository.favoriteProduct(product.id ?: 0, product.favorite != true))

    /** Starts the user's progress in the product over (header's restart button). */
    fun restart(product: Product) = answer(repository.restartProduct(product.id ?: 0))

    /** The product the server answers replaces the shown one. */
    private fun answer(request: LiveData<Resource<Product>>) = lessonState.addSource(request) {
        if (it.status != Resource.Status.LOADING) lessonState.removeSource(request)
        if (it.status == Resource.Status.SUCCESS) lessonState.value = it
    }

    /** Downloads the product's certificate (header's certificate button). */
    val certificateRepository: PdfDownloader by inject()

    /** The last certificate download's result. */
    val downloadState = MutableLiveData<CertificateResult>()
}
