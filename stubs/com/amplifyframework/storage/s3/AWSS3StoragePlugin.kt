@file:OptIn(InternalAmplifyApi::class)

package com.amplifyframework.storage.s3

import android.content.Context
import com.amplifyframework.annotations.InternalAmplifyApi
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.result.StorageGetUrlResult
import com.amplifyframework.storage.result.StorageUploadFileResult
import java.io.File
import java.net.URL
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * Stand-in for Amplify's S3 storage plugin (aws-storage-s3, not served): a file is put with an HTTP
 * PUT to the storage endpoint of the backend stand-in, under its path, where a GET of the same path
 * fetches it back. The endpoint is the "storage.endpoint" system property, else the "endpoint"
 * setting of the plugin's configuration (res/raw/amplifyconfiguration.json).
 */
class AWSS3StoragePlugin {
    val pluginKey = "awsS3StoragePlugin"
    private var endpoint: String? = null
    private val client = OkHttpClient()

    fun configure(config: JSONObject?, context: Context) {
        endpoint = (System.getProperty("storage.endpoint") ?: config?.optString("endpoint"))?.takeIf { it.isNotEmpty() }?.trimEnd('/')
    }

    fun uploadFile(path: String, local: File): StorageUploadFileResult {
        val base = endpoint ?: throw StorageException("Storage is not configured", "Configure Amplify first")
        if (!local.canRead()) throw StorageException("Cannot read $local", "Check the file")
        val request = Request.Builder().url("$base/$path")
            .put(local.asRequestBody("application/octet-stream".toMediaTypeOrNull())).build()
        client.newCall(request).execute().use {
            if (!it.isSuccessful) throw StorageException("Upload of $path failed: HTTP ${it.code}", "Retry")
        }
        return StorageUploadFileResult(path, path)
    }

    /** The address where a GET fetches the object stored under key. */
    fun getUrl(key: String): URL {
        val base = endpoint ?: throw StorageException("Storage is not configured", "Configure Amplify first")
        return URL("$base/$key")
    }

    companion object {
        /** The library's background entry point for a URL lookup: hands on the result or the failure. */
        @JvmStatic
        fun d(plugin: AWSS3StoragePlugin, key: String, onSuccess: Consumer<StorageGetUrlResult>, onError: Consumer<StorageException>) {
            val url = try { plugin.getUrl(key) } catch (e: StorageException) { onError.accept(e); return }
            onSuccess.accept(StorageGetUrlResult.fromUrl(url))
        }

        /** Drops the unfinished multipart upload [uploadId] of [key]: this stand-in puts each file whole, so none is left open. */
        @JvmStatic
        fun b(plugin: AWSS3StoragePlugin, uploadId: String, key: String) = Unit
    }
}
