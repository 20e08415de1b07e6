/*
 * Loads the certificate list through a switchMap on refreshItems. Each new value replaces the
 * previous liveData source, and only true triggers api.getCertificates. The request raises
 * isLoading, records networkError from the result status and emits the list to items. downloadFile
 * runs the download in viewModelScope.
 */
package com.garreno.app.ui.main.certificates.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.garreno.app.api.Api
import com.garreno.app.api.Resource
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.fetch
import com.garreno.app.ui.main.certificates.model.Certificate
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/** The user's certificates, loaded each time refreshItems is set to true, and their downloads. */
class CertificatesViewModel(private val api: Api, val communityRepository: ContentRepository) : ViewModel() {

    val refreshItems = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val databaseLoadError = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<Boolean>()

    val downloadResult = MutableLiveData<Resource<ResponseBody>>()
    val fileName = MutableLiveData<String>()

    val items: LiveData<List<Certificate>> = refreshItems.switchMap { refresh ->
        liveData {
            // A false value gives items a source that never emits, so observers keep seeing the
            // last list.
            if (!refresh) return@liveData
            isLoading.value = true
            val result = fetch { api.getCertificates() }
            networkError.value = result.status == Resource.Status.ERROR
            isLoading.value = false
            // A failed fetch still emits: with no data, items becomes an empty list while
            // networkError is true.
            emit(result.data.orEmpty())
        }
    }

    /** The file is named after the certificate's uuid. */
    fun downloadFile(url: String, uuid: String) {
        // For example, uuid "ab12" gives the file name "ab12.pdf".
        viewModelScope.launch { downloadCertificate(url, "$uuid.pdf") }
    }

    /** The repository a refresh loads the certificates from (SwitchLambda 21). */
    val repository: ContentRepository get() = communityRepository
}
