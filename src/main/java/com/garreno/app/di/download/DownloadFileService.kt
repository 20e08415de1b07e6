/*
 * Runs lesson downloads as a foreground service: each start intent either queues a DownloadItem or
 * marks its lesson id for cancelling. Queued items pass through a rendezvous channel to one IO
 * loop, started shortly after onCreate, which fetches the lesson file (through downloadPandaFile
 * or downloadFile) and copies its PDF attachments. The loop then writes the outcome to
 * persistence, posts a per-lesson notification and broadcasts the item. The shared activeLessonIds
 * list carries cancel requests from onStartCommand to the loop and to the copy loop. When no
 * sender is waiting, the loop releases the Wi-Fi lock, leaves the foreground and stops the
 * service.
 */
package com.garreno.app.di.download

import helper.ResourceHelper
import provider.ExtrasProvider
import binder.DownloadBinder
import config.PandaConfigHolder
import foreground.ForegroundStarter
import notification.DownloadNotifier
import com.garreno.app.R
import com.garreno.app.api.TransferApi
import com.garreno.persistence.download.createLessonFile
import com.garreno.persistence.download.deleteDownload
import com.garreno.persistence.download.updateAttachments
import com.garreno.persistence.download.updateDownload
import com.garreno.persistence.model.DownloadFileResult
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.attachments.AttachmentItem
import com.garreno.persistence.model.PandaAuth
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import java.util.Collections

class DownloadFileService : Service(), ExtrasProvider {

    override fun getDefaultComponent() = ResourceHelper.defaultComponent()

    /**
     * Lazy, so injection happens on first use inside downloadFile, after the service exists.
     */
    private val transferApi by lazy { OctopusInjector.get(TransferApi::class.java, inject = this) }

    private val pandaConfigHolder by lazy { OctopusInjector.get(PandaConfigHolder::class.java, inject = this) }

    /**
     * Set by ensureForeground and cleared only when the download loop ends; tracked apart from
     * notifier.isForeground.
     */
    private var foreground = false
    private var notifier: DownloadNotifier? = null

    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * With a rendezvous channel, send suspends until the loop receives, so isEmpty is false only
     * while some launched send is waiting.
     */
    private val downloadQueue = Channel<DownloadItem>(Channel.RENDEZVOUS)

    // Lesson ids with a pending cancel request
    private val activeLessonIds: MutableList<Int> = Collections.synchronizedList(mutableListOf<Int>())

    /**
     * Acquired in onCreate and released either at the end of processDownloads or in onDestroy;
     * both places check isHeld first so the second release does not run.
     */
    private var wifiLock: WifiManager.WifiLock? = null

    private val binder = DownloadBinder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        val wm = applicationContext?.getSystemService(WIFI_SERVICE) as WifiManager

        // Uses the low-latency lock mode on API 29 and above, and the full mode on older versions.
        wifiLock =
            wm.createWifiLock(
                if (android.os.Build.VERSION.SDK_INT >= 29) WifiManager.WIFI_MODE_FULL_LOW_LATENCY else WifiManager.WIFI_MODE_FULL,
                "app_download_lock"
            )
        wifiLock?.acquire()

        notifier =
            DownloadNotifier().apply {
                service = this@DownloadFileService
                manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Clears any notifications the app left from earlier runs before the notifier is
                // prepared.
                manager?.cancelAll()
            }
        notifier?.prepare()

        ensureForeground()

        // The delay gives onStartCommand time to launch its send, so the loop's first isEmpty
        // check sees a waiting sender instead of ending at once.
        ioScope.launch {
            delay(1500)
            processDownloads()
        }
    }

    override fun onDestroy() {
        notifier?.let {
            // The notifier is unregistered as a receiver, then disabled and detached so it holds
            // no reference to the destroyed service.
            unregisterReceiver(it)
            notifier?.enabled = false
            notifier?.service = null
            notifier = null
        }
        wifiLock?.let { if (it.isHeld) it.release() }

        // Cancelling the channel and both scopes stops waiting sends, the download loop and
        // pending progress updates together.
        downloadQueue.cancel()
        mainScope.cancel()
        ioScope.cancel()

        super.onDestroy()
    }

    /**
     * Handles one item at a time; the loop ends as soon as no sender is suspended on the channel,
     * then the method tears down the foreground state and stops the service.
     */
    private suspend fun processDownloads() {
        while (downloadQueue.isEmpty.not()) {
            val item = downloadQueue.receive()

            // A cancel request that arrived before this item was received is consumed here, and
            // the item is reported as cancelled (status -1) without any network work.
            if (activeLessonIds.contains(item.lesson_id)) {
                activeLessonIds.remove(item.lesson_id)

                item.download_status = -1
                downloadCanceled(item)
                broadcastStatus(item)

                continue
            }

            downloadInProgress(item)

            // downloadFile catches its own exceptions, so this always yields a result.
            val response = downloadFile(item)

            if (response.isSuccessful == true) {
                item.download_status = 3
                item.download_path = response.filePath
                item.attachments = response.attachments

                downloadComplete(item)
            } else {
                // Cancelled during the copy: the id is removed so a later request for the same
                // lesson is not cancelled at once.
                if (response.isCanceled == true) {
                    activeLessonIds.remove(item.lesson_id)

                    item.download_status = -1
                    downloadCanceled(item)
                } else {
                    downloadError(item)
                }
            }

            // This final broadcast carries the outcome; the in-progress state was broadcast
            // earlier by downloadInProgress.
            broadcastStatus(item)
        }

        // Once cancelled, sends launched by later start commands no longer reach a loop.
        downloadQueue.cancel()

        wifiLock?.let { if (it.isHeld) it.release() }

        if (foreground) {
            // STOP_FOREGROUND_REMOVE also removes the ongoing foreground notification.
            stopForeground(STOP_FOREGROUND_REMOVE)
            notifier?.isForeground = false
            foreground = false
        }

        stopSelf()
    }

    /**
     * Persists and broadcasts status 1 on the main thread before the network work starts.
     */
    private suspend fun downloadInProgress(item: DownloadItem) {
        withContext(Dispatchers.Main) {
            item.download_status = 1
            updateDownload(item)

            broadcastStatus(item)
        }
    }

    /**
     * Replaces the notifier's builder with a fresh one for each outcome. The id is 413 plus the
     * lesson id, so each lesson updates its own notification: lesson 7 gives 420.
     */
    private suspend fun downloadComplete(item: DownloadItem) {
        withContext(Dispatchers.Main) {
            notifier?.let { notifier ->
                val context = notifier.service
                if (context != null) {
                    notifier.builder = NotificationCompat.Builder(context, "app.DOWNLOAD_CHANNEL_ID")
                    notifier.builder?.apply {
                        setSmallIcon(R.drawable.fl_ic_checkbox_yes)
                        setContentTitle(item.lesson_name)
                        setContentText(context.getString(R.string.fl_download_completed))
                        setPriority(NotificationCompat.PRIORITY_HIGH)
                        setCategory(NotificationCompat.CATEGORY_STATUS)
                    }

                    // Notification channels exist only from API 26, so the channel is created only
                    // there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notifier.createChannel()
                    }

                    notifier.builder?.setOngoing(false)
                    notifier.manager?.notify(413 + (item.lesson_id ?: 0), notifier.builder?.build())
                }
            }

            // Persists status 3 with the file path, then the attachment list that downloadFile
            // kept.
            updateDownload(item)

            item.attachments?.let { attachments ->
                updateAttachments(attachments)
            }
        }
    }

    /**
     * Posts the error notification, then deletes the download record instead of updating it; the
     * broadcast that follows still carries status 1.
     */
    private suspend fun downloadError(item: DownloadItem) {
        withContext(Dispatchers.Main) {
            notifier?.let { notifier ->
                val context = notifier.service
                if (context != null) {
                    notifier.builder = NotificationCompat.Builder(context, "app.DOWNLOAD_CHANNEL_ID")
                    notifier.builder?.apply {
                        setSmallIcon(R.drawable.fl_ic_close_circle)
                        setContentTitle(item.lesson_name)
                        setContentText(context.getString(R.string.fl_download_error))
                        setPriority(NotificationCompat.PRIORITY_HIGH)
                        setCategory(NotificationCompat.CATEGORY_STATUS)
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notifier.createChannel()
                    }

                    notifier.builder?.setOngoing(false)
                    notifier.manager?.notify(413 + (item.lesson_id ?: 0), notifier.builder?.build())
                }
            }

            deleteDownload(item)
        }
    }

    /**
     * Returns a DownloadFileResult in every case: an HTTP failure carries errorBody as text, a
     * copy failure carries the exception message, and any other exception gives a bare failure.
     */
    private suspend fun downloadFile(item: DownloadItem): DownloadFileResult = withContext(Dispatchers.IO) {
        return@withContext try {
            // The target for the main lesson file is created before the request is made.
            val file = createLessonFile(item, false, "", null)

            val lessonFile = item.lesson_file.toString()
            // The key is Base64-decoded. The Panda route needs isPandaFile, a non-blank key and a
            // config flag that is exactly true; a missing config falls back to the plain download.
            val panda_key = String(Base64.decode(item.panda_key, Base64.DEFAULT))
            val isPandaEnabled = item.isPandaFile() &&
                panda_key.isNotBlank() &&
                pandaConfigHolder.configRepository.configs()?.features?.pandaConfig?.enableDownload == true
            val response = if (isPandaEnabled) {
                transferApi.downloadPandaFile(lessonFile, PandaAuth(panda_key))
            } else {
                transferApi.downloadFile(lessonFile)
            }
            val body = response.body()
            if (response.isSuccessful.not()) {
                return@withContext DownloadFileResult(isSuccessful = false, message = "${response.errorBody()}")
            }
            // A missing body or unknown length gives a size below 1, which later turns progress
            // into -1.
            val fileSize = body?.contentLength() ?: 0L

            val downWithAttachments = ArrayList<AttachmentItem>()

            try {
                val input = body?.byteStream() ?: return@withContext DownloadFileResult(isSuccessful = false)

                // Both streams are closed by use, including on the early cancel return.
                input.use { file.outputStream().use { output ->
                    val data = ByteArray(4096)

                    var read = input.read(data)
                    var total = 0
                    var lastTime = System.currentTimeMillis()
                    while (read >= 0) {
                        output.write(data, 0, read)
                        total += read
                        read = input.read(data)

                        // Roughly every two seconds, the copy checks for a cancel request and
                        // reports progress: 512000 of 2048000 bytes gives 25.
                        if ((System.currentTimeMillis() - lastTime) > 2000) {
                            if (activeLessonIds.contains(item.lesson_id)) {
                                return@withContext DownloadFileResult(isSuccessful = false, isCanceled = true)
                            }

                            lastTime = System.currentTimeMillis()
                            val progress = if (fileSize < 1L) -1 else ((total * 100f / fileSize).toInt())
                            // Progress is posted to the main scope so the copy loop does not wait
                            // on notification or database work; a progress of -1 is stored as 0.
                            mainScope.launch {
                                notifier?.showProgress(this@DownloadFileService, item.lesson_name, item.lesson_id, progress, item)
                                item.download_progress = if (progress < 0) 0 else progress
                                updateDownload(item)
                            }
                        }
                    }
                } }

                // Only attachments whose URL extension is pdf, in any case (so notes.PDF counts),
                // are downloaded; the rest are kept with their URL, and those without a URL are
                // dropped.
                item.attachments?.forEach attach@{ mediaChild ->
                    try {
                        val fileToDownload = mediaChild.fileUrl
                        if (fileToDownload.isNullOrEmpty()) return@attach

                        val fileExt = MimeTypeMap.getFileExtensionFromUrl(fileToDownload).lowercase()

                        if (fileExt == "pdf") {
                            // Each attachment file gets a suffix built from its id, so several
                            // PDFs of one lesson get separate files.
                            val downFile = createLessonFile(item, true, "_${mediaChild.id}", fileExt)
                            transferApi.downloadFile(fileToDownload).body()?.byteStream()?.use { input ->
                                downFile.outputStream().use { output ->
                                    val data = ByteArray(4096)

                                    var read = input.read(data)
                                    var lastTime = System.currentTimeMillis()
                                    while (read >= 0) {
                                        output.write(data, 0, read)
                                        read = input.read(data)

                                        // Unlike the main copy, this loop checks no cancel request
                                        // and reports no progress; it only resets its timer.
                                        if ((System.currentTimeMillis() - lastTime) > 2000) {
                                            lastTime = System.currentTimeMillis()
                                        }
                                    }
                                }
                                // An attachment is kept with its local path only when a response
                                // body stream was present.
                                downWithAttachments.add(mediaChild.copy(localPath = downFile.absolutePath))
                            }
                        } else {
                            downWithAttachments.add(mediaChild.copy(fileUrl = fileToDownload))
                        }
                    } catch (e: Exception) {
                        // A failing attachment is skipped
                    }
                }
            } catch (e: Exception) {
                return@withContext DownloadFileResult(isSuccessful = false, message = e.message)
            }

            // Success carries only the attachments kept above, not the item's original list.
            DownloadFileResult(isSuccessful = true, filePath = file.absolutePath, attachments = downWithAttachments)
        } catch (e: Exception) {
            DownloadFileResult(isSuccessful = false)
        }
    }

    /**
     * The action is built from the package name and the package is set, so only this app receives
     * the broadcast; the item travels as a Parcelable keyed by its class name.
     */
    private fun broadcastStatus(item: DownloadItem) {
        sendBroadcast(
            Intent().also { intent ->
                intent.action = "status_$packageName"
                intent.`package` = packageName
                intent.putExtra(DownloadItem::class.java.name, item)
            }
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // API 33 and above use the typed extra lookup; older versions use the deprecated form and
        // cast the result.
        val item = intent?.run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(DownloadItem::class.java.name, DownloadItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra<Parcelable>(DownloadItem::class.java.name)
            }
        } as? DownloadItem

        // A missing is_cancel extra reads as false, so a plain start intent queues its item; a
        // null intent or one without an item does nothing.
        val isCancel = intent?.getBooleanExtra("is_cancel", false)
        if (item != null) {
            if (isCancel == false) {
                ensureForeground()

                // Shows the progress notification with -1, the value the copy loop uses for an
                // unknown size, before the item is queued.
                notifier?.showProgress(this, item.lesson_name, item.lesson_id, -1, item)
                mainScope.launch {
                    // Sent from a coroutine because send suspends on the rendezvous channel until
                    // the loop takes the item.
                    downloadQueue.send(item)
                }
            } else {
                val lessonId = item.lesson_id
                // Duplicate cancel requests for a lesson already pending, and items with no lesson
                // id, are ignored.
                if (lessonId != null && activeLessonIds.contains(lessonId).not()) {
                    activeLessonIds.add(lessonId)
                    mainScope.launch {
                        item.download_status = -1
                        downloadCanceled(item)
                    }
                }
            }
        }

        // START_NOT_STICKY: a killed service is not restarted with a null intent.
        return START_NOT_STICKY
    }

    /**
     * Runs its body only once per foreground period. It shows the notifier's notification with id
     * 413, going through ForegroundStarter on API 29 and above, then starts the service itself;
     * that intent has no item, so onStartCommand ignores it.
     */
    private fun ensureForeground() {
        if (foreground.not()) {
            notifier?.let { notifier ->
                if (notifier.enabled.not()) {
                    notifier.prepare()
                }
                if (notifier.isForeground.not()) {
                    notifier.isForeground = true
                    val notification = notifier.buildNotification()
                    if (notification != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            notifier.service?.let {
                                ForegroundStarter.start(it, notification)
                            }
                        } else {
                            notifier.service?.startForeground(413, notification)
                        }
                    }
                }
            }

            ContextCompat.startForegroundService(applicationContext, Intent(this, DownloadFileService::class.java))
            foreground = true
        }
    }

    /**
     * Unlike downloadError, the record is kept and updated with the status the caller set, -1 at
     * every call site.
     */
    private suspend fun downloadCanceled(item: DownloadItem) {
        withContext(Dispatchers.Main) {
            notifier?.let { notifier ->
                val context = notifier.service
                if (context != null) {
                    notifier.builder = NotificationCompat.Builder(context, "app.DOWNLOAD_CHANNEL_ID")
                    notifier.builder?.apply {
                        setSmallIcon(R.drawable.fl_ic_close_circle)
                        setContentTitle(item.lesson_name)
                        setContentText(context.getString(R.string.fl_download_canceled))
                        setPriority(NotificationCompat.PRIORITY_HIGH)
                        setCategory(NotificationCompat.CATEGORY_STATUS)
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notifier.createChannel()
                    }

                    notifier.builder?.setOngoing(false)
                    notifier.manager?.notify(413 + (item.lesson_id ?: 0), notifier.builder?.build())
                }
            }

            updateDownload(item)
        }
    }
}
