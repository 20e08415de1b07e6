/*
 * Packs many unrelated roles into one object with two untyped slots, first and second. The kind,
 * set at construction, decides which interface methods are meaningful and how the slots are cast.
 * Each instance must therefore be used only through the methods that match its kind, since the
 * slots are cast unchecked. Several secondary constructors fix both the kind and the slot contents
 * for a role, for example kind 7 for a file with its backup, 16 for caption formats with their
 * outputs, 0 for a work database, and 17 or 21 for empty collections.
 */
package app.media.util2

import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.core.impl.a0_2
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.garreno.app.R
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import reflectdata.ClassDataReader
import androidx.work.impl.WorkDatabase_Impl
import androidx.viewbinding.ViewBinding
import bitmapencoding.BitmapEncoder
import bitmapencoding.BitmapResource
import capacity.CapacityHolder
import com.bumptech.glide.load.EncodeStrategy
import com.google.android.material.appbar.AppBarLayout
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import app.ui.helpers.CommonUiHelpers
import java.io.InputStream
import dbutil.DbUtil
import app.dispatch3.DispatchRunnable2
import drm.DrmSession
import drm.RequestTask
import encoding.EncodeOptions
import encoding.ResourceEncoder
import eventcallbacks.ListCallback
import extractor.CeaReader
import extractor.DiscardingTrackOutput
import extractor.ExtractorOutput
import extractor.TrackOutput
import mediacommon.MimeTypeUtil
import com.google.common.util.concurrent.FutureCallback
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.BreakIterator
import java.util.concurrent.Executor
import loading.Parser
import manifest.FilterableManifest
import mediautil.AtomicFileOutput
import mediautil.ByteReader
import mediautil.MediaDiagnostics
import mediautil.PlatformInfo
import observertask.ObserverSwapTask
import playlist.MediaPlaylist
import playlist.MultivariantPlaylist
import playlist.PlaylistParser
import playlist.PlaylistParserFactory
import playlistfactory.BasePlaylistParserFactory
import androidx.core.util.Preconditions
import com.bumptech.glide.load.engine.Resource
import roomquery.Database
import roomquery.QueryAcquirer
import roomquery.SqlQuery
import app.delegate.SharedDelegate
import source.LoadEventInfo
import source.SampleQueue
import state.DefaultState
import surfaceresult.SurfaceResult
import textboundary.BoundaryFinder
import textboundary.WordIterator
import textureview.SurfaceCallbackHolder
import textcue.TrackIds
import videoencoder.EncoderCallbackState
import videoencoder.EncoderTask
import videoencoder.FutureResolver
import videoencoder.VideoEncoder
import viewlookup.ViewLookup

/** Two-slot holder whose role is chosen by [kind]. */
@Suppress("UNCHECKED_CAST")
class MultiRoleHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : BoundaryFinder, kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder, ResourceEncoder, FutureCallback<Any?>, PlaylistParserFactory, Observable<Any?>, Parser,
    ViewBinding {

    /**
     * The flag is ignored and both slots start null, so the caller must assign them before any
     * role method runs.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * The arguments arrive in the order second, kind, first; the flag is ignored.
     */
    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) : this(kind, first, second)

    /**
     * Work-database role: first holds the database that getDependentWorkIds queries.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, DependencyEntityAdapter(database, 0))

    /**
     * Caption role: first holds the formats and second an output array of the same size, filled by
     * createTracks and passed on by consume; its entries are null until createTracks runs.
     */
    constructor(formats: List<*>) : this(16, formats, arrayOfNulls<TrackOutput>(formats.size))

    /**
     * File role for startWrite: for a file at dir/data, the backup is dir/data.bak.
     */
    constructor(file: File) : this(7, file, File(file.path + ".bak"))

    /**
     * Kind 17 gives the session set used by provision, and kind 21 gives the live data and the
     * observer map used by the observable methods. Any other kind gets a capacity holder of 15 and
     * a default state.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            17 -> first = HashSet<Any?>()
            21 -> {
                first = MutableLiveData<Any?>()
                second = HashMap<Any?, Any?>()
            }
            else -> {
                first = CapacityHolder(15)
                second = DefaultState()
            }
        }
    }

    /**
     * Track-type role: the list is copied so the caller can't shift its indices later, and
     * trackTypes must line up with it index by index because track pairs them that way.
     */
    constructor(list: ImmutableList<*>, trackTypes: IntArray) : this(8, ImmutableList.copyOf(list), trackTypes)

    //PLAYLIST//
    override fun createPlaylistParser(): Parser {
        // Wraps the inner factory's parser in a kind 23 holder, so its output passes through parse
        // below with the stream keys held in second.
        return MultiRoleHolder(23, (first as BasePlaylistParserFactory).createPlaylistParser(), second as List<*>?)
    }

    override fun createPlaylistParser(
        multivariantPlaylist: MultivariantPlaylist,
        previousMediaPlaylist: MediaPlaylist
    ): Parser {
        // Same wrapping as above, for a media playlist parsed against its multivariant playlist
        // and the previous media playlist.
        return MultiRoleHolder(23, PlaylistParser(multivariantPlaylist, previousMediaPlaylist), second as List<*>?)
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, input: InputStream): Any? {
        // The inner parser must yield a FilterableManifest, or the cast throws.
        val manifest = (first as Parser).parse(uri, input) as FilterableManifest
        val streamKeys = second as List<Any?>?
        return if (streamKeys != null && !streamKeys.isEmpty()) {
            // Null or empty keys return the manifest unchanged; otherwise a copy built from the
            // keys is returned.
            manifest.copy(streamKeys) as FilterableManifest
        } else {
            manifest
        }
    }

    //OBSERVABLE//
    override fun fetchData(): ListenableFuture<Any?> {
        // The future is completed by a FutureResolver that receives this holder.
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(FutureResolver(this, 1))
    }

    override fun removeObserver(observer: Observable.Observer<in Any?>) {
        // Locks on the observer map so that adding and removing the same observer can't
        // interleave.
        synchronized(second as HashMap<*, *>) {
            val adapter = (second as HashMap<Any?, Any?>).remove(observer) as a0_2?
            if (adapter != null) {
                adapter.a.set(false)
                // The remaining removal work is posted to the main thread executor, not done under
                // the lock.
                CameraXExecutors.mainThreadExecutor().execute(DispatchRunnable2(18, this, adapter))
            }
        }
    }

    override fun addObserver(executor: Executor, observer: Observable.Observer<in Any?>) {
        synchronized(second as HashMap<*, *>) {
            // Re-adding an observer replaces its earlier adapter, and the swap task gets both the
            // old adapter and the new one, so the switch happens together on the main thread.
            val previous = (second as HashMap<Any?, Any?>).get(observer) as a0_2?
            if (previous != null) {
                previous.a.set(false)
            }
            val adapter = a0_2(executor, observer as Observable.Observer<Any>)
            (second as HashMap<Any?, Any?>).put(observer, adapter)
            CameraXExecutors.mainThreadExecutor().execute(ObserverSwapTask(this, 25, previous as androidx.lifecycle.Observer<Any?>?, adapter as androidx.lifecycle.Observer<Any?>))
        }
    }

    //GLIDE//
    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        // The transformed image is encoded, not the source data.
        return EncodeStrategy.TRANSFORMED
    }

    override fun encode(data: Any?, file: File, options: EncodeOptions): Boolean {
        // The resource must hold a BitmapDrawable. Its bitmap is wrapped with the pool from first
        // so that the BitmapEncoder in second can write it to the file.
        val bitmap = ((data as Resource<*>).get() as BitmapDrawable).bitmap
        val pool = first as com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
        val resource = BitmapResource(pool, bitmap)
        return (second as BitmapEncoder).encode(resource, file, options)
    }

    //MEDIA//
    fun track(type: Int): TrackOutput {
        // Returns the sample queue at the first index whose track type equals type; for types [2,
        // 1] and type 1, queue 1 is returned.
        var i = 0
        while (true) {
            val trackTypes = second as IntArray
            if (i >= trackTypes.size) {
                break
            }
            if (type == trackTypes[i]) {
                return (first as List<SampleQueue>)[i]
            }
            i++
        }
        // An unmatched type is reported and gets a discarding output, so its samples are dropped
        // without an error.
        MediaDiagnostics.report("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return DiscardingTrackOutput()
    }

    fun consume(presentationTimeUs: Long, data: ByteReader) {
        // At least 9 bytes are needed, for the two 4-byte ints and one byte read below; shorter
        // payloads are skipped.
        if (data.bytesLeft() < 9) {
            return
        }
        val startCode = data.readInt()
        val identifier = data.readInt()
        val typeCode = data.readUnsignedByte()
        // Only caption user data is handed on.
        if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
            // The remaining bytes go to the caption reader together with the outputs that
            // createTracks filled.
            CeaReader.consume(presentationTimeUs, data, second as Array<TrackOutput?>)
        }
    }

    fun createTracks(extractorOutput: ExtractorOutput, idGenerator: TrackIds) {
        var i = 0
        while (true) {
            val outputs = second as Array<TrackOutput?>
            if (i >= outputs.size) {
                return
            }
            // A fresh id is generated for each format before trackId and formatId are read.
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            // Every output is requested with the same track type, 3.
            val output = extractorOutput.track(idGenerator.trackId, 3)
            val format = (first as List<*>)[i] as androidx.media3.common.Format
            val mimeType = format.sampleMimeType
            // Only CEA-608 or CEA-708 MIME types pass; any other value fails this check.
            MediaDiagnostics.checkArgument(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption MIME type provided: $mimeType"
            )
            // The new format keeps the source's selection flags, language, accessibility channel
            // and initialization data. It takes the generated id and a normalized MIME type
            // instead.
            val builder = mediacommon.FormatBuilder()
            idGenerator.checkInitialized()
            builder.id = idGenerator.formatId
            builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            output.format(builder.build())
            outputs[i] = output
            i++
        }
    }

    fun notifyCounters(counters: androidx.media3.exoplayer.DecoderCounters) {
        synchronized(counters) { }
        // A null handler drops the notification; otherwise the callback is posted with this holder
        // and the counters.
        val handler = first as Handler?
        if (handler != null) {
            handler.post(ListCallback(12, this, counters))
        }
    }

    //VIEW//
    override fun getRoot(): View {
        // Kinds 25 to 28 choose the root's view type; any other kind assumes a ConstraintLayout.
        return when (kind) {
            25 -> first as ConstraintLayout
            26 -> first as AppBarLayout
            27 -> first as LinearLayout
            28 -> first as ComposeView
            else -> first as ConstraintLayout
        }
    }

    //CAMERA//
    override fun onFailure(e: Throwable) {
        when (kind) {
            // Kind 11 only logs the failure.
            11 -> com.bumptech.glide.d_2.K("Recorder", "Error in ReadyToReleaseFuture: $e")
            18 -> {
                // Kind 18 drops the task in first from the encoder here, as onSuccess does. It
                // then hands the error to the encoder with 1 for a codec exception and 0
                // otherwise.
                val state = second as EncoderCallbackState
                state.encoder.n.remove(first as EncoderTask)
                val encoder = state.encoder
                if (e is MediaCodec.CodecException) {
                    encoder.b(1, e.message, e)
                } else {
                    encoder.b(0, e.message, e)
                }
            }
            else -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e)
        }
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            11 -> {
                // Kind 11 only logs when the encoder is null. Otherwise the static call on the
                // current encoder runs only if the pending future could be cancelled and the
                // current encoder is the same instance as the result.
                val videoEncoder = o as VideoEncoder?
                com.bumptech.glide.d_2.K("Recorder", "VideoEncoder can be released: $videoEncoder")
                if (videoEncoder != null) {
                    val recorder = second as androidx.camera.video.g_2
                    val future = recorder.X_3
                    if (future != null && future.cancel(false)) {
                        val current = recorder.D
                        if (current != null && current === videoEncoder) {
                            androidx.camera.video.g_2.q(current)
                        }
                    }
                    recorder.a0 = first as androidx.camera.video.k_2
                    recorder.A(null)
                    recorder.t(false)
                }
            }
            18 -> (second as EncoderCallbackState).encoder.n.remove(first as EncoderTask)
            else -> {
                // Every result code except 3 is accepted; then the texture in first is released
                // and the owner's pending request is cleared.
                Preconditions.checkState(
                    (o as SurfaceResult).code != 3,
                    "Unexpected result from SurfaceRequest. Surface was provided twice."
                )
                com.bumptech.glide.d_2.K("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (first as SurfaceTexture).release()
                val host = (second as SurfaceCallbackHolder).owner
                if (host.pendingRequest != null) {
                    host.pendingRequest = null
                }
            }
        }
    }

    //TEXT//
    override fun previousEndBoundary(offset: Int): Int {
        // Steps back word boundaries until the character before one is not whitespace; reaching 0
        // or DONE (-1) gives -1. For "ab  cd" and offset 6, preceding gives 4, where char 3 is a
        // space, and then 2, where char 1 is 'b', so the result is 2.
        var index = offset
        do {
            val iterator = second as WordIterator
            iterator.checkOffset(index)
            index = (iterator.breakIterator as BreakIterator).preceding(index)
            if (index == -1 || index == 0) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[index - 1]))
        return index
    }

    /**
     * Steps back until the character at the boundary is not whitespace; unlike the end variant, 0
     * is a valid result. For "ab  cd" and offset 4, preceding gives 2, a space, and then 0, 'a',
     * so the result is 0.
     */
    override fun previousStartBoundary(offset: Int): Int {
        var index = offset
        do {
            val iterator = second as WordIterator
            iterator.checkOffset(index)
            index = (iterator.breakIterator as BreakIterator).preceding(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[index]))
        return index
    }

    /**
     * Moves forward to the first boundary followed by a non-space character; reaching the text end
     * gives -1. For "ab  cd" and offset 0, following gives 2, a space, and then 4, 'c', so the
     * result is 4.
     */
    override fun nextStartBoundary(offset: Int): Int {
        var index = offset
        while (true) {
            val iterator = second as WordIterator
            iterator.checkOffset(index)
            index = (iterator.breakIterator as BreakIterator).following(index)
            if (index == -1) {
                return -1
            }
            val text = first as CharSequence
            if (index == text.length) {
                break
            }
            if (!Character.isWhitespace(text[index])) {
                return index
            }
        }
        return -1
    }

    /**
     * Moves forward until the character before the boundary is not whitespace. For "ab  cd" and
     * offset 2, following gives 4, where char 3 is a space, and then 6, where char 5 is 'd', so
     * the result is 6.
     */
    override fun nextEndBoundary(offset: Int): Int {
        var index = offset
        do {
            val iterator = second as WordIterator
            iterator.checkOffset(index)
            index = (iterator.breakIterator as BreakIterator).following(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[index - 1]))
        return index
    }

    //REFLECTION//
    override fun findClassData(classId: kotlin.reflect.jvm.internal.impl.name.ClassId): kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData? {
        // Returns null when no Kotlin class matches the id; otherwise the class data is read
        // through the resolver held in second.
        val resolver = second as DeserializedDescriptorResolver
        val version = kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion.INSTANCE
        val kotlinClass = CommonUiHelpers.findKotlinClass(first as SharedDelegate, classId, version) ?: return null
        ReflectClassUtilKt.getClassId(kotlinClass.klass).equals(classId)
        return ClassDataReader.read(resolver, kotlinClass)
    }

    //WORK//
    /**
     * Returns the ids of the work that depends on the given prerequisite.
     */
    fun getDependentWorkIds(prerequisiteId: String): ArrayList<String?> {
        val queryPool = SqlQuery.queryPool
        // Returns every work_spec_id whose row lists prerequisiteId; if there are none, the list
        // is empty.
        val query = QueryAcquirer.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        query.bindString(1, prerequisiteId)
        val database: Database = first as WorkDatabase_Impl
        // The database asserts it is not inside a suspending transaction before the query runs.
        database.assertNotSuspendingTransaction()
        val cursor = DbUtil.query(database, query, false)
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            // The cursor and the query are released even if reading a row throws.
            cursor.close()
            query.release()
        }
    }

    //DRM//
    fun provision(session: DrmSession) {
        (first as HashSet<Any?>).add(session)
        // Each session is recorded, but only one arriving while no provisioning is in flight
        // starts a request. Later sessions wait in the set for the outcome.
        if ((second as DrmSession?) != null) return
        second = session
        val request = session.mediaDrm.getProvisionRequest()
        session.provisionRequest = request
        val handler = session.handler
        val apiLevel = PlatformInfo.apiLevel
        // The request is posted as message 1 with a fresh load id and the current elapsed time.
        handler.obtainMessage(
            1,
            RequestTask(LoadEventInfo.idSource.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    fun onProvisionError(error: Exception, fromResponse: Boolean) {
        // Clearing the in-flight session lets a later provision call start a new request.
        second = null
        val sessions = first as HashSet<Any?>
        // The sessions are iterated over a copy, so changes to the set during onError don't
        // disturb the loop.
        val copyOf = ImmutableList.copyOf(sessions)
        sessions.clear()
        val iterator = copyOf.iterator()
        while (iterator.hasNext()) {
            val session = iterator.next() as DrmSession
            // Error code 1 is used for response failures and 3 otherwise.
            session.onError(if (fromResponse) 1 else 3, error)
        }
    }

    //FILE//
    /**
     * Moves the current file to its backup and opens a stream for the new contents.
     */
    @Throws(IOException::class)
    fun startWrite(): AtomicFileOutput {
        // An existing backup is kept as the last good copy and the base file is deleted. With no
        // backup, the base file is renamed to become it, and a failed rename is only logged.
        val baseFile = first as File
        if (baseFile.exists()) {
            val backupFile = second as File
            if (!backupFile.exists()) {
                // Rename original file to backup file.
                if (!baseFile.renameTo(backupFile)) {
                    MediaDiagnostics.warn("AtomicFile", "Couldn't rename file $baseFile to backup file $backupFile")
                }
            } else {
                baseFile.delete()
            }
        }

        // A failed open is retried once, only after creating the parent directories. If there is
        // no parent, or mkdirs returns false (which includes when the directories already exist),
        // an IOException is thrown.
        return try {
            AtomicFileOutput(baseFile)
        } catch (e: FileNotFoundException) {
            // Try once more; create the parent directory.
            val parent = baseFile.parentFile
            if (parent == null || !parent.mkdirs()) {
                throw IOException("Couldn't create $baseFile", e)
            }
            try {
                AtomicFileOutput(baseFile)
            } catch (e2: FileNotFoundException) {
                throw IOException("Couldn't create $baseFile", e2)
            }
        }
    }

    companion object {

        /** Binds a view whose root is a LinearLayout holding a text view and a progress bar. */
        @JvmStatic
        fun bind(view: View): MultiRoleHolder {
            // Checks the children in order, and missingId tracks the first one absent so the
            // exception names it. The progress bar is only checked, not kept; the holder stores
            // the root and the text view under kind 27, which getRoot returns as a LinearLayout.
            val root = view as LinearLayout
            var missingId = R.id.textView
            val textView = ViewLookup.findChildViewById(R.id.textView, view) as TextView?
            if (textView != null) {
                missingId = R.id.progress
                if ((ViewLookup.findChildViewById(R.id.progress, view) as ProgressBar?) != null) {
                    return MultiRoleHolder(27, root, textView)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
