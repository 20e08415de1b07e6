/*
 * Uploads a video picked by URI to Amplify storage and then registers it as a community post
 * through the Api, running as a WorkManager coroutine worker. doWork first promotes the worker to
 * the foreground with an upload notification, then reads its input, copies the URI content into a
 * local file, uploads it under a client-specific path and sends a CreatePostRequest pointing at
 * that path. AuthSession and Api are resolved from the Koin container returned by getExecutor.
 * Missing input, a failed copy or upload, or an unsuccessful create response all end in
 * Result.failure.
 */
package com.garreno.app.ui.main.community

import F.DialogConfirmListener
import T0.NotificationChannelFactory
import org.koin.core.Koin
import W1.NotificationBuilder
import Wa.ImageLoader
import Z0.NotificationSetup
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.util2.CommonUtils
import ce.ExtrasProvider
import com.amplifyframework.kotlin.core.Amplify
import com.amplifyframework.storage.StoragePath
import com.garreno.app.R
import com.garreno.app.api.Api
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.CreatePostRequest
import app.ui.callbacks.AuthSession
import kotlin.LazyThreadSafetyMode
import xe.LogHelper
import java.io.File
import java.util.UUID

class PostVideoCommunityWorker(context: Context, workerParams: WorkerParameters)
    : CoroutineWorker(context, workerParams), ExtrasProvider {
    private val appContext: Context = context
    /**
     * Seeded with the current time per worker instance; both ForegroundInfo branches reuse this
     * id, so the one notification is updated rather than duplicated.
     */
    private val notificationId = CommonUtils.seedXorWowRandom(System.currentTimeMillis()).nextInt()
    /**
     * Must match between ensureNotificationChannel and NotificationBuilder, or on Android O and
     * later the notification would target a channel that was never created.
     */
    private val channelId = "app.POST_CHANNEL_ID"

    /**
     * Resolved once on first access; the synchronized lazy mode keeps concurrent first reads from
     * resolving it twice.
     */
    val configRepository: AuthSession by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getExecutor().get<AuthSession>()
    }

    override fun getExecutor(): Koin = DialogConfirmListener.defaultDispatcher()

    override suspend fun doWork(): Result {
        // Runs before the input is checked, so the upload notification appears even when the work
        // fails immediately.
        startForegroundService()

        // Only these three strings are required; the boolean flags below fall back to false when
        // absent.
        val videoUriString = inputData.getString("video_uri_input") ?: return Result.failure()
        val desc = inputData.getString("video_desc_input") ?: return Result.failure()
        val tag = inputData.getString("video_tag_input") ?: return Result.failure()
        val landscape = inputData.getBoolean("video_orientation_input", false)
        val commentsDisabled = inputData.getBoolean("video_fixed_input", false)
        val doctorAnonymous = inputData.getBoolean("video_anonymous_input", false)
        val isTemp = inputData.getBoolean("video_is_trimmed", false)

        val uri = Uri.parse(videoUriString)

        // A null result means the URI content could not be copied, so there is nothing to upload.
        val videoFile = ImageLoader.copyUriToFile(appContext, uri) ?: return Result.failure()

        // The trimmed source is treated as a filesystem path and removed only after it has been
        // copied, because the copy is what gets uploaded.
        if (isTemp) {
            File(uri.path.toString()).delete()//clean temporary trimmed video to save space
        }

        val videoUUID = UUID.randomUUID().toString()
        val configs: Configs? = configRepository.configs
        // A null configs or clientname renders as the text "null" in the template; with clientname
        // "demo" the key becomes public/demo/post_video/<uuid>.mp4.
        val hostDirectory = "public/${configs?.clientname}/post_video/"
        val videoPath = "$hostDirectory$videoUUID.mp4"

        val uploaded = uploadVideo(videoFile, videoPath)

        if (!uploaded) {
            videoFile.delete()
            return Result.failure()
        }
        videoFile.delete()

        // The storage key, not a download link, is sent as the post's videoUrl.
        val createRequestSuccess =
            createPostRequest(videoPath, desc, tag, commentsDisabled, doctorAnonymous, landscape)
        if (!createRequestSuccess) {
            return Result.failure()
        }
        return Result.success()
    }

    private suspend fun createPostRequest(
        url: String,
        desc: String,
        tag: String,
        commentsDisabled: Boolean,
        doctorAnonymous: Boolean,
        landscape: Boolean
    ): Boolean {
        // Resolved lazily, so the Koin lookup happens only when createPost is reached.
        val service: Api by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            getExecutor().get<Api>()
        }
        // Debug logging runs only when at least one logging tree is planted.
        if (LogHelper.treeCount() > 0) {
            LogHelper.logDebug()
        }
        val request = CreatePostRequest(
            type = "VIDEO",
            videoUrl = url, isVideoLandSpace = landscape, videoDescription = desc,
            videoTag = tag, disableComments = commentsDisabled, disableDoctorName = doctorAnonymous
        )

        // Exceptions from this call are not caught here and propagate out of doWork; only an
        // unsuccessful response returns false.
        val createPostResponse = service.createPost( request)
        if (createPostResponse.isSuccessful) {
            if (LogHelper.treeCount() > 0) {
                LogHelper.logDebug()
            }
        } else {
            if (LogHelper.treeCount() > 0) {
                createPostResponse.code()
                LogHelper.logDebug()
            }
            return false
        }
        return true
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // On O and later a notification needs an existing channel, so the channel is ensured
        // before the builder uses channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureNotificationChannel()
        }

        val builder = NotificationBuilder(appContext, channelId)
            .setIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(appContext.getString(R.string.uploading_video_title))
            .setContentText(appContext.getString(R.string.uploading_video_body))

        val notification = builder.build()

        // Q and later accept a foreground service type, declared here as data sync; older versions
        // use the two-argument constructor.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                notificationId,
                notification
            )
        }
    }

    private suspend fun uploadVideo(imageLocal: File, url: String): Boolean {
        if (LogHelper.treeCount() > 0) {
            LogHelper.logDebug()
        }
        val upload = Amplify.Storage.uploadFile(
            StoragePath.fromString(url),
            imageLocal
        )
        try {
            // result() suspends until the transfer ends and throws on failure, which is turned
            // into false.
            upload.result()
        } catch (error: Exception) {
            error.printStackTrace()
            return false
        }

        try {
            // Reached only after a successful upload; the Boolean returned by delete is ignored.
            imageLocal.delete()
        } catch (error: Exception) {
            error.printStackTrace()
            return false
        }
        return true
    }

    private suspend fun startForegroundService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureNotificationChannel()
        }
        val notification = getForegroundInfo()
        // Promotes the worker to a foreground service so the long upload can keep running while
        // the notification is shown.
        setForeground(notification)
    }

    // Creates the upload notification channel once, if it does not exist yet.
    private fun ensureNotificationChannel() {
        val notificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A null channel means it was never created, so repeated calls from startForegroundService
        // and getForegroundInfo create it only the first time.
        val channel = notificationManager.getNotificationChannel(channelId)
        if (channel == null) {
            NotificationSetup.ensureReady()
            val newChannel = NotificationChannelFactory.create(channelId)
            NotificationChannelFactory.configure(newChannel)
            notificationManager.createNotificationChannel(newChannel)
        }
    }
}
