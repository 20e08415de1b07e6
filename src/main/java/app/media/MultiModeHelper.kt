/*
 * Lets one object play one of several roles chosen by `mode`, reusing the untyped `value` and the
 * integer `index` differently in each role. The roles are a lazily loaded codec list, a
 * Bitmap-to-bytes converter, a cache of weakly held images, a text scanner with a cursor, a
 * growable char buffer, a variable-length integer reader and a builder of media button intents.
 * The constructors pick the mode and fill the matching fields. Each method casts `value` to the
 * type its role expects, so calling a method meant for another mode fails with a
 * ClassCastException.
 */
package app.media

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.SparseArray
import android.view.KeyEvent
import androidx.recyclerview.widget.L_2
import androidx.recyclerview.widget.V0_2
import androidx.recyclerview.widget.W0_2
import app.dispatch3.MediaSessionHandle
import app.media.util2.CredentialsBuilder
import com.bumptech.glide.load.resource.bytes.BytesResource
import cache.CacheEntry
import cache.CacheKey
import codec.CodecListSource
import kotlin.collections.ArrayDeque
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaService
import compat.ForegroundIntents
import androidx.media3.extractor.ExtractorInput
import coil3.Image
import com.bumptech.glide.load.Options
import layout.LayoutInflaterUtil
import mediautil.DeviceInfo
import mediautil.ParsableBuffer
import pool.CharPools
import pool.PoolLimits
import com.bumptech.glide.load.engine.Resource
import transcode.ResourceConverter
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

class MultiModeHelper : ResourceConverter<Bitmap, ByteArray>, W0_2, CodecListSource {

    val mode : Int

    var value: Any? = null

    var index : Int = 0

    /**
     * Records only the mode: `value` stays null and `index` 0, so the codec methods later load
     * their list from MediaCodecList(0).
     */
    constructor(mode: Int, flag: Boolean) {
        this.mode = mode
    }

    constructor(
        mode: Int
    ) {
        this.mode = mode
        // Mode 4 sets JPEG format and quality 100 for convert. Mode 6 sets the map for
        // registerEntry. Any unlisted mode gets an 8-byte buffer for readVarInt, enough for the
        // longest integer it reads: a first byte of 0x01 plus seven more.
        when (mode) {
            4 -> {
                this.value = Bitmap.CompressFormat.JPEG
                this.index = 100
            }
            6 -> value = LinkedHashMap<Any?, Any?>()
            11 -> {
                this.value = null
                this.index = 255
            }
            else -> this.value = ParsableBuffer(8)
        }
    }
    constructor(
        index: Int,
        mode: Int,
        value: Any?
    ) {
        this.mode = mode
        this.value = value
        this.index = index
    }

    /**
     * The codec array is fetched on the first call and cached in `value`, so later calls and
     * getCodecCount share one snapshot; `position` must be below that count.
     */
    override fun getCodecInfo(position: Int): MediaCodecInfo {
        if(value ==null){
            value = MediaCodecList(index).codecInfos
        }
        return (value as Array<MediaCodecInfo>).get(position)
    }

    /**
     * Expects `value` to be a SparseArray; an unknown view type throws IllegalArgumentException
     * instead of returning null.
     */
    override fun b(globalViewType: Int): L_2 {
        return (value as SparseArray<L_2>).get(globalViewType) ?: throw IllegalArgumentException(
            LayoutInflaterUtil.concat(
                globalViewType,
                "Cannot find the wrapper for global view type "
            )
        )
    }

    override fun supportsFeature(
        name: String,
        mimeType: String,
        original: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return original.isFeatureSupported(name)
    }

    override fun d(
        wrapper: L_2
    ): V0_2 {
        return CredentialsBuilder(this,wrapper)
    }

    // Every tenth call drops the entries whose images have been garbage collected.
    fun pruneExpired() {
        // Post-increment: counter values 0 through 9 only count calls; the call that sees 10
        // sweeps the map and restarts the counter at 0.
        val i = index
        index = i + 1

        if(i >= 10) {
            index = 0
            val it = (value as LinkedHashMap<*, *>).values.iterator()
            while (it.hasNext()) {
                val list = it.next() as ArrayList<*>
                // A list with zero or one entry is dropped when it has no entry or its only image
                // has been cleared.
                if (list.size <= 1) {
                    val ref = list.firstOrNull() as CacheEntry?
                    val provider = ref?.image?.get() as Image?
                    if (provider == null) {
                        it.remove()
                    }
                    continue
                }

                // Each removal shifts later items left, so subtracting `removed` keeps the read on
                // the next unchecked item; for [a cleared, b, c cleared], i=0 removes a, i=1 reads
                // slot 0 (b), i=2 reads slot 1 (c).
                var removed = 0
                for (i in 0 until list.size) {
                    val entry = list[i - removed] as CacheEntry
                    if (entry.image.get() == null) {
                        list.removeAt(i - removed)
                        removed++
                    }
                }

                // A key whose entries were all cleared is removed so the map does not keep empty
                // lists.
                if (list.isEmpty()) {
                    it.remove()
                }
            }

        }
    }

    override fun requiresFeature(
        name: String,
        original: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return original.isFeatureRequired(name)
    }

    override fun getCodecCount(): Int {
        if(value == null){
            value = MediaCodecList(index).codecInfos
        }
        return (value as Array<MediaCodecInfo>).size
    }

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Mode 9 shows the unread text from the cursor, and mode 3 shows the first `index` chars
     * written to the buffer.
     */
    override fun toString(): String {
        return when(this.mode){
            9 -> {
                val remainingText = (value as String).substring(index)
                "Scanner(remainingText='$remainingText')"
            }
            3 -> String(value as CharArray,0,this.index)
            else -> super.toString()
        }
    }

    constructor(text: String) {
        this.mode = 9
        this.value = text
    }

    /**
     * Mode 5 keeps the service that createMediaButtonIntent uses as context and as the target
     * component.
     */
    constructor(
        service: MediaService
    ) {
        this.mode = 5
        this.index = 0
        this.value = service
    }

    fun createMediaButtonIntent(
        session: MediaSessionHandle,
        command: Long
    ): PendingIntent {
        // Commands with no listed mapping become KEYCODE_UNKNOWN. The key code also serves as the
        // PendingIntent request code, so each key gets its own PendingIntent.
        val keyCode =
            when (command) {
            8L, 9L -> KeyEvent.KEYCODE_MEDIA_NEXT
            6L, 7L -> KeyEvent.KEYCODE_MEDIA_PREVIOUS
            3L -> KeyEvent.KEYCODE_MEDIA_STOP
            12L -> KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
            11L -> KeyEvent.KEYCODE_MEDIA_REWIND
            1L -> KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            else -> KeyEvent.KEYCODE_UNKNOWN
        }

        // Setting the session URI as data makes intents for different sessions unequal under
        // Intent.filterEquals, so their PendingIntents stay separate.
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
            this.data = session.core.uri
            val service = value as MediaService
            this.component = ComponentName(
                service,
                service::class.java
            )
            this.putExtra(
                Intent.EXTRA_KEY_EVENT,
                KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    keyCode
                )
            )
        }
        // On API 26 and up, command 1 while the player is not set to play goes through
        // ForegroundIntents. Every other case uses getService, with FLAG_IMMUTABLE added from API
        // 23.
        return if (DeviceInfo.sdkInt >= 26 && (command == 1L) && !session.player().playWhenReady()) ForegroundIntents.createForegroundService(
            value as MediaService,
            keyCode,
            mediaButtonIntent
        ) else PendingIntent.getService(
            (value as MediaService),
            keyCode,
            mediaButtonIntent,
            if (DeviceInfo.sdkInt >= 23) PendingIntent.FLAG_IMMUTABLE else 0
        )
    }

    constructor(
    primary: Boolean,
    secondary: Boolean
) {
        this.mode =8
        // Index becomes 1 when either flag is true, else 0.
        this.index = if (primary || secondary) 1 else 0
    }

    override fun convert(folder: Resource<Bitmap>, options: Options): Resource<ByteArray>{
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Compresses with `value` as the format and `index` as the quality, then recycles the
        // input resource, so the caller must not use that bitmap afterwards.
        val bitmap: Bitmap = folder.get() as Bitmap
        bitmap.compress(value as Bitmap.CompressFormat?, this.index, byteArrayOutputStream)
        folder.recycle()
        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        return BytesResource(byteArray)
    }

    fun ensureCapacity(position: Int, count: Int){
        val required = count + position
        val charArray = value as CharArray
        // Grows even on an exact fit, to the larger of `required` and twice `position`: size 16,
        // position 10, count 6 gives required 16, so the buffer grows to 20.
        if (charArray.size <= required) {
            val copyOf =
                charArray.copyOf(if (required < position * 2) position * 2 else required)
            value = copyOf
        }
    }

    fun findEarliestMatch(tokens: Array<String>): Pair<String, Int>? {
        // Each token's first occurrence at or after the cursor is found and misses are dropped.
        // The smallest index wins, and on a tie the earlier token wins. Returns null when nothing
        // matches.
        return tokens.map { it to (value as String).indexOf(it, index) }
            .filter { it.second != -1 }.minByOrNull { it.second }
    }

    fun isSet(): Boolean {
        return value != null
    }

    // Reads a variable-length integer: the position of the first byte's highest set bit gives the number of extra bytes.
    fun readVarInt(input: ExtractorInput):Long{
        val buffer = value as ParsableBuffer

        input.readFully(buffer.data, 0, 1, false)
        val b = buffer.data[0].toInt()
        val parseInt = b and 0xff
        // A zero first byte has no marker bit and returns Long.MIN_VALUE without reading further.
        if (parseInt == 0x00) {
            return Long.MIN_VALUE
        }
        var i = 0x80
        var intValue = 0
        // Counts leading zero bits as extra bytes, then clears the marker bit. For 0x41 followed
        // by 0x23 there is one extra byte, j starts at 0x01, and the result is 0x123 (291) with
        // `index` advanced by 2.
        while ((parseInt and i) == 0x00) {
            intValue++
            i = i shr 1
        }
        var j = (parseInt and i.inv()).toLong()

        input.readFully(buffer.data, 1, intValue, false)
        for (i in 0 until intValue) {
            j = ((buffer.data[i + 1].toLong() and 0xff) + (j shl 8))
        }
        index+= (intValue+1)
        return j.toLong()
    }
    fun recycleBuffer()
    {
        val pool = CharPools.shared
        val chars = this.value as CharArray
        // Locking the pool keeps `totalChars` in step with the deque; an array that would push the
        // total to `maxChars` or beyond is not pooled.
        synchronized(pool) {
            val total = pool.totalChars
            if (chars.size + total < PoolLimits.maxChars) {
                pool.totalChars = total + chars.size
                (pool.arrays as ArrayDeque<CharArray>).addLast(chars)
            }
        }
    }

    fun readUntilMatch(tokens: Array<String>, handler: (String) -> Unit) {
        val (first, intValue) = findEarliestMatch(tokens) ?: throw IllegalArgumentException("Cannot find any of ${tokens.toList()}")
        val substring = (value as String).substring(index, intValue)
        // The handler runs with the cursor at the start of the match, and only afterwards does the
        // cursor skip past the token. A missing token throws.
        index = intValue
        handler.invoke(substring)
        index += first.length
    }

    // Entries for a key are kept in descending order of weight.
    fun registerEntry(key: CacheKey, image: Image, map: Map<*, *>, weight: Long) {
        val list = (value as LinkedHashMap<CacheKey, ArrayList<CacheEntry>>).getOrPut(key, ::arrayListOf)
        val f = CacheEntry(WeakReference(image), map, weight)
        // A weight at or above the lightest is placed before the first entry it equals or exceeds.
        // If that entry holds the same image, it is replaced. Otherwise the new entry is appended.
        // Weights [5,3] plus 4 give [5,4,3], and plus 2 give [5,3,2].
        if (list.isNotEmpty() && weight >= list.last().weight) {
            for (i in 0 until list.size) {
                val entry: CacheEntry = list[i]
                if (weight >= entry.weight) {
                    if (entry.image.get() === image) {
                        list[i] =  f
                    } else {
                        list.add(i, f)
                    }
                    break
                }
            }
        } else {
            list.add(f)
        }
        // Each registration advances the sweep counter in pruneExpired.
        pruneExpired()
    }

    fun readUntilOrEnd(tokens: Array<String>, handler: (String) -> Unit) {
        // With no match it reads to the end of the text; unlike readUntilMatch, it leaves the
        // cursor before the token.
        val intValue = findEarliestMatch(tokens)?.second ?: (value as String).length
        val substring = (value as String).substring(index, intValue)
        index = intValue
        handler.invoke(substring)
    }

    fun appendText(text: String) {
        val length = text.length
        if (length == 0) {
            return
        }
        // Capacity is checked against the current length `index`, and `index` then grows by the
        // appended length.
        ensureCapacity(index, length)
        (value as CharArray).let {
            text.toCharArray(it, index, 0, length)
        }
        index += length
    }


}
