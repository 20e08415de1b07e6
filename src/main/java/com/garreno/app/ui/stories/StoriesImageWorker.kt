/*
 * Uploads one picked image to cloud storage and then registers it as a story through the app API,
 * running in the foreground with an upload notification. doWork first promotes the worker to the
 * foreground. It then reads the URI, duration and tag from the input data, copies the URI to a
 * file and builds a unique storage key. A successful upload deletes the local file and leads to
 * the story request, while a failed upload deletes the file and fails the job. The job succeeds
 * only if both the upload and the story request succeed.
 */
package com.garreno.app.ui.stories

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.amplifyframework.kotlin.core.Amplify
import com.amplifyframework.storage.StoragePath
import com.garreno.app.api.Api
import com.garreno.persistence.model.StoriesRequest
import image.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ui.callbacks.AuthSession
import timber.log.Timber
import java.io.File
import java.util.UUID
import kotlin.random.Random

class StoriesImageWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    private val channelId = "app.STORIES_CHANNEL_ID"
    /**
     * Drawn once per worker instance from a time-seeded generator, so separate uploads usually get
     * separate notifications.
     */
    private val notificationId = Random(System.currentTimeMillis()).nextInt()

    private val authSession: AuthSession by inject()

    private fun createNotificationChannel() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creates the channel only when it is absent, so the repeated calls from doWork and
        // getForegroundInfo do no harm.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(
                channelId,
                "Story Upload",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Notifications for story upload progress"
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    private suspend fun startForegroundService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        setForeground(getForegroundInfo())
    }

    override suspend fun doWork(): Result {
        startForegroundService()
        // A missing URI fails the job at once. A missing duration defaults to 24 and a missing tag
        // to -1, which is then sent as the story's only tag.
        val fileUriString = inputData.getString("file_uri_input") ?: return Result.failure()
        val duration = inputData.getInt("duration", 24)
        val tagConfig = inputData.getInt("tag_id", -1)
        val imageUri = Uri.parse(fileUriString)

        // Convert Uri to File
        val imageFile = ImageLoader.uriToFile(context, imageUri) ?: return Result.failure()
        // Get file extension from the uri
        val fileType = ImageLoader.getFileExtension(context, imageUri)
        // Generate UUID
        val uuid = UUID.randomUUID().toString()
        // Generate fileKey with path
        val fileKey = "public/images/${authSession.configs?.clientname}/$uuid.$fileType"
        // Upload image to bucket
        val result = uploadImage(imageFile, fileKey)
        if (result) {
            // Create Story
            val createStoryResult = createStory(fileKey, uuid, duration, tagConfig)
            if (createStoryResult) {
                return Result.success()
            } else {
                return Result.failure()
            }
        } else {
            imageFile.delete()
            return Result.failure()
        }
    }

    private suspend fun createStory(
        fileKey: String,
        uuid: String,
        duration: Int,
        tagConfig: Int
    ): Boolean {
        // Resolved from Koin on each call rather than held as a field.
        val api: Api by inject()
        Timber.d("Creating story")
        val request = StoriesRequest(
            file_key = fileKey,
            file_type = "IMAGE",
            file_name = uuid,
            duration = duration,
            story_tags = arrayListOf(tagConfig),
        )
        val call = api.createStory(request)
        return if (call.isSuccessful) {
            Timber.d("Creating story successfully")
            true
        } else {
            Timber.d("Creating story failed ${call.code()}")
            false
        }
    }

    private suspend fun uploadImage(imageFile: File, uploadUrl: String): Boolean {
        Timber.d("Uploading image")
        // uploadUrl is used as the storage path, which here is the key built in doWork.
        val operation = Amplify.Storage.uploadFile(
            StoragePath.fromString(uploadUrl),
            imageFile
        )
        return try {
            // result() suspends until the transfer ends and throws on failure, which the catch
            // turns into false. The file is deleted here only on success; doWork deletes it
            // otherwise.
            val result = operation.result()
            Timber.d("Upload successful: ${result.path}")
            imageFile.delete()
            true
        } catch (error: Exception) {
            error.printStackTrace()
            false
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(context.getString(2132018400))
            .setContentText(context.getString(2132018403))
            .build()
        // From Android Q the foreground info declares the data-sync service type; earlier versions
        // pass 0 for no type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(notificationId, notification, 0)
        }
    }
}
