package com.garreno.app.api

import com.garreno.core.upload.FileUploadResponse
import com.garreno.persistence.model.PandaAuth
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.File

/** File transfers: lesson files, Panda-hosted lesson files and PDFs, each by its full URL. */
interface TransferApi {

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>

    @Streaming
    @GET
    suspend fun downloadPandaFile(@Url url: String, @Header("Authorization") auth: PandaAuth): Response<ResponseBody>

    @POST("files")
    suspend fun uploadFile(@Header("Authorization") auth: String, @Query("name") name: String, @Body file: RequestBody): Response<FileUploadResponse>

    /** Saves the file at url into file; null when the server does not answer with it. */
    suspend fun downloadPdfTo(url: String, file: File): File? {
        val response = downloadFile(url)
        val body = response.body()
        if (!response.isSuccessful || body == null) return null
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
