package com.garreno.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.garreno.app.api.Resource
import retrofit2.Response

/** One API call as LiveData: LOADING, then its SUCCESS or ERROR. */
fun <T> load(call: suspend () -> Response<T>): LiveData<Resource<T>> = liveData {
    emit(Resource(Resource.Status.LOADING, null, null, null))
    emit(fetch(call))
}
