/*
 * Runs as a foreground WorkManager job that turns one picked video into a story. It reads the
 * video URI and options from the input data and probes the file's streams as JSON to get the
 * width, height and rotation. It then re-encodes the video to 720x1280 at 30 fps with libx264,
 * either by plain scaling or over a blurred copy of itself, and deletes the source. It uploads the
 * result through Amplify Storage and posts a StoriesRequest through the injected Api. channelId
 * and notificationId are shared by the notification helpers, and the foreground notification is
 * set before any processing starts.
 */
package com.garreno.app.ui.stories

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.amplifyframework.kotlin.core.Amplify
import com.amplifyframework.storage.StoragePath
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.Level
import com.arthenica.ffmpegkit.LogRedirectionStrategy
import com.arthenica.ffmpegkit.SessionState
import com.garreno.app.R
import com.garreno.app.api.Api
import com.garreno.persistence.model.StoriesRequest
import java.io.File
import java.util.Date
import java.util.UUID
import kotlin.math.abs
import kotlin.random.Random
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ui.callbacks.AuthSession
import util.getUriRealPath

/**
 * Dependencies come from Koin: AuthSession here and Api inside createStory. AuthSession's configs
 * supply the client name used in the upload path.
 */
class StoriesVideoWorker(
  val appContext: Context,
  workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

  private val channelId = "app.STORIES_CHANNEL_ID"
  /**
   * Seeded from the clock for each worker instance, so separate uploads usually get separate
   * notifications instead of replacing one another.
   */
  private val notificationId = Random(System.currentTimeMillis()).nextInt()

  private val authSession: AuthSession by inject()


  /**
   * Every early exit returns Result.failure(). Success is returned only after the encode returns
   * 0, the upload completes and the story request succeeds.
   */
  override suspend fun doWork(): Result {

    startForegroundService()

    // A missing URI fails at once. The other inputs fall back to a 24 duration and a -1 tag id,
    // and that -1 is still sent as the story tag.
    val videoUri: String = inputData.getString("video_uri_input") ?: return Result.failure()
    val flip = inputData.getBoolean("video_flip_input", false)
    val isTrimmed = inputData.getBoolean("video_is_trimmed", false)
    val imageDuration = inputData.getInt("duration", 24)
    val tagId = inputData.getInt("tag_id", -1)
    val uri = Uri.parse(videoUri)
    // If the URI resolves to no real file, the block is skipped and the final failure is returned.
    appContext.getUriRealPath(uri)?.also { file ->
      if (isTrimmed) {
        val oldFilePath = uri.path.toString()
        File(oldFilePath).delete()
      }
      // The output is named by the current time in milliseconds, for example
      // filesDir/processed_1700000000000.mp4.
      val pathVideo = appContext.filesDir.toString() + "/" + "processed_" + System.currentTimeMillis() + ".mp4"

      // Probe arguments that print only errors, plus the format, streams and chapters as JSON for
      // the input file.
      val cmd = arrayOf(
        "-v",
        "error",
        "-hide_banner",
        "-print_format",
        "json",
        "-show_format",
        "-show_streams",
        "-show_chapters",
        "-i",
        file.absolutePath
      )
      val ffprobeSession = B8.g_2(cmd, LogRedirectionStrategy.NEVER_PRINT_LOGS)
      ffprobeSession.h = SessionState.RUNNING
      ffprobeSession.c = Date()
      var returnCode: Int
      try {
        returnCode =
          FFmpegKitConfig.nativeFFprobeExecute(ffprobeSession.a, ffprobeSession.e)

        // SET SESSION RETURN CODE
        ffprobeSession.i = B8.i_2(returnCode, 0)

        // CLEAN SESSION STATE
        ffprobeSession.h = SessionState.COMPLETED
        ffprobeSession.d = Date()
        // The collected output is parsed only when the probe returned 0.
        if (returnCode == 0) {
          // COLLECT THE JSON OUTPUT WRITTEN TO STDERR
          val message = StringBuilder()
          for (log in ffprobeSession.b()) {
            if (log.b == Level.AV_LOG_STDERR) {
              message.append(log.c)
            }
          }
          ffprobeSession.m = a.a_2.g(
            message.toString()
          )
        }
      } catch (e: java.lang.Exception) {
        ffprobeSession.j = D8.a_2.a(e)
        ffprobeSession.h = SessionState.FAILED
        ffprobeSession.d = Date()
        Log.w(
          "ffmpeg-kit",
          String.format(
            "Get media information execute failed: %s.%s",
            FFmpegKitConfig.a(ffprobeSession.e),
            D8.a_2.a(e)
          )
        )
      }
      var width: Long? = null
      var height: Long? = null
      // Width and height stay null when the first listed stream lacks those keys.
      val stream = ffprobeSession.m.a.firstOrNull() ?: return Result.failure()
      if (stream.a.has("width")) {
        width = stream.a.optLong("width")
      }
      if (stream.a.has("height")) {
        height = stream.a.optLong("height")
      }
      // Rotation stays 0 when there is no side_data_list, because getJSONArray throws and the
      // exception is caught. Otherwise it takes the first side-data entry that has a rotation key.
      var rotation = 0
      try {
        val array = ffprobeSession.m.a[0].a.getJSONArray("side_data_list")
        val dataList = mutableListOf<JSONObject>()
        repeat(array.length()) {
          val obj = array.get(it)
          dataList.add(obj as JSONObject)
        }
        for (data in dataList) {
          if (data.has("rotation")) {
            rotation = data.getInt("rotation")
            break
          }
        }
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
      }

      // For example, 1920x1080 with rotation -90 gives 1920f/1080f, which equals 16f/9f, so the
      // plain command is used.
      val rotationEq90 = abs(rotation) == 90

      // A rotated 16:9 video already fills the portrait frame, so it needs no blurred background
      val boolean = rotationEq90 && width!!.toFloat() / height!!.toFloat() == 16f / 9f

      val firstInput = "-i \"${file.absolutePath}\""

      // With flip false, the input is split into two copies. One is stretched to 720x1280 and
      // blurred; the other is fitted inside it. A 1920x1080 source fits to 720x405 and is centered
      // about 437 pixels from the top. With flip true, hflip mirrors the frame before the split.
      val cmdCommand =
        "$firstInput -vf ${"\"split[original][copy];".takeIf { !flip } ?: "\"[in] hflip [flipped]; [flipped] split[original][copy]; "}"+
                " [copy] fps=30,scale=720:1280,setsar=1, gblur=sigma=120 [blurred]; " +
                "[original] fps=30,scale=720:1280:force_original_aspect_ratio=decrease [scaled];" +
                "[blurred][scaled]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2,fps=30\" -c:v libx264 -preset superfast -crf 23 $pathVideo"

      // Stretches straight to 720x1280 without keeping the aspect ratio, after an hflip when flip
      // is true.
      val cmdNormal =
      "$firstInput -vf ${"\"[in] "}${"hflip [copy]; [copy] ".takeIf { flip } ?: ""}fps=30,scale=720:1280\" -c:v libx264 -preset superfast -crf 23 $pathVideo"


      if (xe.a_2.b() > 0) {
        xe.a_2.a()
      }

      val session = Z7.g_2.j(if (boolean) cmdNormal else cmdCommand)

      // Only return code 0 continues. 255 and any other or missing code delete the source and
      // fail.
      when {
        session.i != null && session.i.b == 0 -> {
          if (xe.a_2.b() > 0) {
            xe.a_2.a()
          }
        }
        session.i != null && session.i.b == 255 -> {
          // CANCEL
          if (xe.a_2.b() > 0) {
            xe.a_2.a()
          }
          file.delete()
          return Result.failure()
        }
        else -> {
          if (xe.a_2.b() > 0) {
            session.toString()
            xe.a_2.a()
          }
          file.delete()
          return Result.failure()
        }
      }

      // The source is deleted once the encode has succeeded.
      file.delete()

      if (xe.a_2.b() > 0) {
        xe.a_2.a()
      }

      // The remote key is public/videos/<clientname>/<uuid>.mp4. A null configs puts the text
      // "null" in place of the client name.
      val fileName = UUID.randomUUID().toString()

      // Upload video to S3
      val filePath =
        "public/videos/${authSession.configs?.clientname}/${fileName}.mp4"

      // Resolves the encoded file. A null result fails before any upload.
      val bitmap = appContext.getUriRealPath(Uri.fromFile(File(pathVideo)))
      val isUploaded = bitmap?.let { uploadVideo(it, filePath) } ?: return Result.failure()

      // The local encoded file is deleted whether or not the upload succeeded.
      if (isUploaded) {
        bitmap?.delete()
      } else {
        bitmap?.delete()
        return Result.failure()
      }

      // Make story request
      if (createStory(
          path = filePath, thumb = fileName, duration = imageDuration, inputTagId = tagId)
      ) {
        return Result.success()
      } else {
        return Result.failure()
      }
    }

    return Result.failure()
  }

  /**
   * Returns true only for a successful HTTP response. The file key is the full remote path, and
   * the UUID serves as the name.
   */
  private suspend fun createStory(
    path: String,
    thumb: String,
    duration: Int,
    inputTagId: Int
  ): Boolean {
    val api: Api by inject()
    if (xe.a_2.b() > 0) {
      xe.a_2.a()
    }
    // Post story
    val tagIds = arrayListOf<Int?>(inputTagId)

    val storiesRequest = StoriesRequest(
      file_key = path,
      file_type = "VIDEO",
      file_name = thumb,
      duration = duration,
      story_tags = tagIds
    )
    val response = api.createStory(storiesRequest)
    if (response.isSuccessful) {
      if (xe.a_2.b() > 0) {
        xe.a_2.a()
      }

      return true
    } else {
      if (xe.a_2.b() > 0) {
        response.code()
        xe.a_2.a()
      }
      return false
    }
  }

  /**
   * Must run first so the worker is promoted to the foreground before the long encode and upload.
   */
  private suspend fun startForegroundService() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      createNotificationChannel()
    }

    val notification = getForegroundInfo()
    setForeground(notification)
  }

  /**
   * Creates the minimum-importance channel only when none exists with channelId, so repeated calls
   * are harmless.
   */
  private fun createNotificationChannel() {
    val notificationManager =
      appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (notificationManager.getNotificationChannel(channelId) == null) {
      val name = Constants.channelName
      val descriptionText = Constants.channelDescription
      val importance = NotificationManager.IMPORTANCE_MIN
      val mChannel = NotificationChannel(channelId, name, importance)
      mChannel.description = descriptionText
      notificationManager.createNotificationChannel(mChannel)
    }
  }

  /**
   * On Android Q and later, the notification is declared as a data-sync foreground service.
   */
  override suspend fun getForegroundInfo(): ForegroundInfo {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      createNotificationChannel()
    }

    val builder = W1.r_2(appContext, channelId)
    builder.B.icon = android.R.drawable.stat_sys_upload
    builder.f = W1.r_2.e(appContext.getString(R.string.upload_story))
    builder.e = W1.r_2.e(appContext.getString(R.string.work))
    val notification = builder.c()

    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      ForegroundInfo(notificationId, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    } else {
      ForegroundInfo(notificationId, notification)
    }
  }

  /**
   * Returns false if the upload or the local delete throws.
   */
  private suspend fun uploadVideo(
    bitmap: File,
    filePath: String
  ): Boolean {
    if (xe.a_2.b() > 0) {
      xe.a_2.a()
    }
    val operation = Amplify.Storage.uploadFile(
      StoragePath.fromString(filePath),
      bitmap
    )
    // result() suspends until the upload finishes and throws if it failed.
    try {
      operation.result()
    } catch (e: Exception) {
      e.printStackTrace()
      return false
    }
    try {
      bitmap.delete()
    } catch (e: Exception) {
      e.printStackTrace()
      return false
    }

    return true
  }
}
