@file:OptIn(InternalAmplifyApi::class)

package com.amplifyframework.kotlin.core

import android.content.Context
import com.amplifyframework.annotations.InternalAmplifyApi
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.core.category.CategoryType
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.StoragePath
import com.amplifyframework.storage.StringStoragePath
import com.amplifyframework.storage.result.StorageUploadFileResult
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stand-in for Amplify's Kotlin facade (core-kotlin, not served). Storage hands on to the
 * [AWSS3StoragePlugin] stand-in; sign-in (Cognito) is a service that is not rebuilt, so Auth
 * answers a signed-out session and the auth plugin is only kept.
 */
object Amplify {
    private val plugins = mutableListOf<Any>()

    fun addPlugin(plugin: Any) {
        plugins.removeAll { it.javaClass == plugin.javaClass }
        plugins.add(plugin)
    }

    fun configure(context: Context) = configure(AmplifyConfiguration.fromConfigFile(context), context)

    fun configure(configuration: AmplifyConfiguration, context: Context) {
        val storage = configuration.forCategoryType(CategoryType.STORAGE)
        for (plugin in plugins.filterIsInstance<AWSS3StoragePlugin>()) {
            plugin.configure(storage.getPluginConfig(plugin.pluginKey), context)
        }
    }

    object Auth {
        suspend fun fetchAuthSession(): AuthSession = AuthSession(false)
    }

    object Storage {
        fun uploadFile(path: StoragePath, local: File): InProgressStorageOperation<StorageUploadFileResult> =
            InProgressStorageOperation {
                val plugin = plugins.filterIsInstance<AWSS3StoragePlugin>().lastOrNull()
                    ?: throw StorageException("Storage plugin not added", "Add AWSS3StoragePlugin")
                withContext(Dispatchers.IO) { plugin.uploadFile((path as StringStoragePath).resolvePath(), local) }
            }
    }
}

/** An operation started by the facade: [result] suspends until it ends and throws on failure. */
class InProgressStorageOperation<T>(private val block: suspend () -> T) {
    suspend fun result(): T = block()
}
