package com.garreno.app.repository

import androidx.lifecycle.LiveData
import app.ui.callbacks.AuthSession
import com.garreno.app.api.Resource
import com.garreno.app.api.TransferApi
import com.garreno.core.upload.FileUploadResponse
import com.garreno.persistence.model.RequestFileUpload
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/** Uploads the user's files (profile image, comment image) to the server. */
class FileUploadRepository(private val api: TransferApi, private val session: AuthSession) {

    /** Fails without a request when the file is missing. */
    fun uploadFile(request: RequestFileUpload): LiveData<Resource<FileUploadResponse>> = load {
        val file = request.file ?: throw IllegalArgumentException("No file to upload")
        val token = session.save.get(String::class.java, "auth")
        api.uploadFile("Bearer $token", request.fileName ?: file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
    }
}
