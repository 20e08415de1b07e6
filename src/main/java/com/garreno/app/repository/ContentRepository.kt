package com.garreno.app.repository

import com.garreno.app.api.Api
import com.garreno.app.api.Resource
import okhttp3.ResponseBody

/** Files the user fetches from the server (certificates). */
class ContentRepository(private val api: Api) {

    suspend fun download(url: String): Resource<ResponseBody> = fetch { api.download(url) }
}
