package com.garreno.app.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.garreno.app.repository.fetch
import com.garreno.persistence.model.Configs
import storage.TokenStorage

/** The app's remote configs: loaded from the server when observed, and kept under "configs". */
class ConfigRepository(private val api: Api, private val storage: TokenStorage) {
    val configLive: LiveData<Resource<Configs>> = liveData {
        emit(Resource(Resource.Status.LOADING, storage.read(Configs::class.java, "configs"), null, null))
        val result = fetch { api.getConfigs() }
        result.data?.let { storage.write(it, "configs") }
        emit(result)
    }

    /** The configs last stored, read without fetching. */
    fun getConfigs(): Configs? = storage.read(Configs::class.java, "configs")
}
