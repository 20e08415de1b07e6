/*
 * Holds one untyped value whose real type is chosen by an integer kind, and casts that value on
 * each call to whatever the called method needs. Several unrelated roles share the class: a
 * StringBuilder-backed description writer, naming and storage for Lottie network cache files,
 * camera packets turned into JPEG results, Image.Plane accessors, and interceptors for AWS SDK
 * operations. The constructors fix the kind and usually the value. Most methods assume the value
 * already has the type they cast to, so calling a method meant for another kind throws
 * ClassCastException. Some kinds nest a second holder; processJpegPacket and kind 26 read through
 * it.
 */
package app.util3

import android.content.res.AssetManager
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.text.TextUtils
import android.util.Size
import android.view.View
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.utils.ImageUtil
import androidx.viewpager2.widget.ViewPager2
import aws.smithy.kotlin.runtime.io.middleware.Phase
import com.airbnb.lottie.network.FileExtension
import com.google.common.util.concurrent.ListenableFuture
import com.onesignal.Z0_2
import com.onesignal.f1_2
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

/**
 * Object whose behaviour and the type of [value] depend on [kind].
 */
internal class MultiTypeHolder(
    var value: Any?,
    val kind: Int,
) : H.c_2,
    Db.a_2,
    F6.n_2,
    F6.a_2,
    H.a_2,
    androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<Any?>,
    d9.a_2,
    androidx.core.view.accessibility.AccessibilityViewCommand,
    M8.t_2,
    M8.a_2,
    Qd.b_2 {

    /**
     * Kind 18 sends z down its 18 branch, which reads this value as an I5.b_2.
     */
    constructor(config: I5.b_2) : this(config, 18)

    /**
     * Kind 27 falls into the else branch of z, which reads this value as an O5.b_2.
     */
    constructor(config: O5.b_2) : this(config, 27)

    /**
     * For kind 20 the value is the IncorrectJpegMetadataQuirk looked up from quirks, and
     * processJpegPacket treats a null there as no quirk. For any other kind the value is a nested
     * kind-20 holder, which is the shape processJpegPacket reads.
     */
    constructor(quirks: G0.k0_2, kind: Int) : this(
        when (kind) {
            20 -> quirks.h(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
            else -> MultiTypeHolder(quirks, 20)
        },
        kind,
    )

    /**
     * The primary constructor runs first with a null value, then this block installs the kind's
     * starting value; kind 12 keeps null.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            8 -> value = h7.h_2.b
            12 -> {}
            16 -> {
                value = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            19 -> value = ArrayList<Any?>()
            25 -> value = M8.p_2(500L)
            // Kind 26 wraps a fresh kind-25 holder, so the M8.p_2 built with 500L sits one level
            // down.
            26 -> value = MultiTypeHolder(25)
            // Kind 28 is the description writer; appendChar, appendString, toString and describe
            // all depend on this StringBuilder.
            28 -> value = StringBuilder()
            else -> {
                value = AtomicInteger(0)
                if (TextUtils.isEmpty("GLOBAL")) {
                    throw IllegalArgumentException("resourceName cannot be empty or null!")
                }
            }
        }
    }

    /**
     * Needs a kind-28 holder; with any other value type the cast throws ClassCastException before
     * anything is appended.
     */
    fun appendChar(c: Char) {
        try {
            (value as StringBuilder).append(c)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    fun appendString(s: String) {
        try {
            (value as StringBuilder).append(s)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    /**
     * Appends a Java-like representation of [value]: strings and chars quoted and escaped,
     * arrays element by element, other values in angle brackets.
     */
    fun appendValue(value: Any?): MultiTypeHolder =
        also {
            // Short, Long and Float get a type suffix, so 5L prints as <5L>, 2.5f as <2.5F> and a
            // Short 3 as <3s>, while an Int 5 falls to the last branch and prints as <5>.
            when {
                value == null -> appendString("null")
                // Each character is escaped, so the string a"b is written as "a\"b" with outer
                // quotes.
                value is String -> {
                    appendChar('"')
                    value.forEach {
                        appendEscapedChar(it)
                    }
                    appendChar('"')
                }
                value is Char -> {
                    appendChar('"')
                    appendEscapedChar(value)
                    appendChar('"')
                }
                value is Short -> {
                    appendChar('<')
                    appendString(safeToString(value))
                    appendString("s>")
                }
                value is Long -> {
                    appendChar('<')
                    appendString(safeToString(value))
                    appendString("L>")
                }
                value is Float -> {
                    appendChar('<')
                    appendString(safeToString(value))
                    appendString("F>")
                }
                // Recurses into appendValue for each element, so nested arrays print as nested
                // brackets. An IntArray of 1 and 2 prints as [<1>, <2>] because the boxed Ints
                // take the last branch, and an empty array prints as [].
                value.javaClass.isArray -> {
                    if (!value.javaClass.isArray) {
                        throw IllegalArgumentException("not an array")
                    }
                    appendString("[")
                    var separate = false
                    // Reflective access so that primitive arrays are handled too.
                    for (index in 0 until java.lang.reflect.Array.getLength(value)) {
                        // The flag puts the separator before every element except the first.
                        if (separate) {
                            appendString(", ")
                        }
                        appendValue(java.lang.reflect.Array.get(value, index))
                        separate = true
                    }
                    appendString("]")
                }
                else -> {
                    appendChar('<')
                    appendString(safeToString(value))
                    appendChar('>')
                }
            }
        }

    /**
     * Only tab, newline, carriage return and the double quote are escaped; backslashes and other
     * control characters are written unchanged.
     */
    fun appendEscapedChar(c: Char) {
        when (c) {
            '\t' -> appendString("\\t")
            '\n' -> appendString("\\n")
            '\r' -> appendString("\\r")
            '"' -> appendString("\\\"")
            else -> appendChar(c)
        }
    }

    /**
     * Uses a fixed subdirectory of the cacheDir of the held value's a. A plain file already at
     * that path is deleted so that the directory can be created in its place.
     */
    fun getNetworkCacheDir(): File {
        val cacheDir = File((value as N4.m_2).a.cacheDir, "lottie_network_cache")
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Looks for the final (non-temp) names for the key in the order JSON, ZIP, GZIP and returns
     * the first that exists, or null if none does. Files written by writeCacheFile carry temp
     * names, so this lookup does not return them.
     */
    fun findCachedFile(cacheKey: String): File? {
        var file: File = File(getNetworkCacheDir(), cacheFileName(cacheKey, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        file = File(getNetworkCacheDir(), cacheFileName(cacheKey, FileExtension.ZIP, false))
        if (file.exists()) {
            return file
        }
        file = File(getNetworkCacheDir(), cacheFileName(cacheKey, FileExtension.GZIP, false))
        return if (file.exists()) {
            file
        } else null
    }

    override fun g(): String {
        val preferences = value as f1_2
        // The language is read from the static preference store; the instance is only required to be set.
        return Z0_2.e(Z0_2.a, "PREFS_OS_LANGUAGE", "en")
    }

    /**
     * These three accessors read the value as an Image.Plane; they are for holders that wrap a
     * single plane of an image.
     */
    val pixelStride: Int
        get() = (value as Image.Plane).pixelStride

    val rowStride: Int
        get() = (value as Image.Plane).rowStride

    val buffer: ByteBuffer
        get() = (value as Image.Plane).buffer

    /**
     * Writes the stream to the temp-named file for the key and extension, overwriting it if
     * present, and returns that file. use closes both streams whether or not the copy succeeds.
     */
    @Throws(IOException::class)
    fun writeCacheFile(
        cacheKey: String,
        stream: InputStream,
        extension: FileExtension,
    ): File {
        val file = File(getNetworkCacheDir(), cacheFileName(cacheKey, extension, true))
        // Copies at most 1024 bytes per write until read returns -1; a 2500-byte stream needs at
        // least three writes, for example 1024, 1024 and 452.
        stream.use { inputStream: InputStream ->
            file
                .outputStream()
                .use { output: FileOutputStream ->
                    // if the file exists, we overwrite it
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                    output.flush()
                }
        }
        return file
    }

    /**
     * Uses neither value nor kind, so every holder opens assets the same way.
     */
    override fun E(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.j_2(manager, path, 1)

    /**
     * Kind 24 needs an AssetManager value and passes this holder as the asset opener (see E).
     * Every other kind needs a nested holder as its value.
     */
    override fun F(factory: M8.z_2): M8.s_2 =
        when (kind) {
            24 -> M8.b_2(0, value as AssetManager, this)
            else -> N8.a_2(value as MultiTypeHolder)
        }

    /**
     * Applies the held function to input and passes the result to H.l.e to produce the returned
     * future.
     */
    override fun apply(input: Any?): ListenableFuture<*> = H.l.e((value as androidx.arch.core.util.Function<Any?, Any?>).apply(input))

    /**
     * Stores the completer in the held list future's f after checking that f is still null. The
     * returned string is the label CallbackToFutureAdapter uses when describing the future.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any {
        val listFuture = value as H.p_2
        h2.g_2.g(listFuture.f == null, "The result can only set once!")
        listFuture.f = completer
        return "ListFuture[$this]"
    }

    /**
     * Dispatches on the packet's image format: YUV input is encoded to JPEG, JPEG input is copied
     * out, and any other format throws. The finally block closes the image on success and on every
     * exception.
     */
    @Throws(Exception::class)
    fun processInputPacket(input: Any?): Any {
        val inputPacket = input as D.b_2
        val packet = inputPacket.a
        try {
            val format = packet.c
            // 35 is YUV_420_888; 256 and 4101 are JPEG formats.
            return if (format == 35) {
                convertYuvToJpeg(inputPacket)
            } else {
                if (format != 256 && format != 4101) {
                    throw IllegalArgumentException("Unexpected format: $format")
                }
                processJpegPacket(inputPacket, format)
            }
        } finally {
            (packet.a as C.I_2).close()
        }
    }

    /**
     * If emojiCompat.b() reports 1, returns a fixed true state. Otherwise it returns a mutable
     * state that starts false, after registering a callback built from that state and this holder.
     */
    fun fontLoadState(): G0.l0_2 {
        val emojiCompat = v2.h_2.a()
        val loadState: G0.l0_2
        if (emojiCompat.b() == 1) {
            loadState = G1.i_2(true)
        } else {
            val state = androidx.compose.runtime.mutableStateOf(false, G0.G_2.f)
            emojiCompat.g(G1.e_2(state, this))
            loadState = state
        }
        return loadState
    }

    /**
     * Adds this holder, wrapped for the middleware, to the operation's interceptors at
     * Phase.Order.After.
     */
    fun install(op: F6.u_2) {
        val interceptors = op.a.c as L6.e_2
        interceptors.b(aws.smithy.kotlin.runtime.io.middleware.a_2(this), Phase.Order.After)
    }

    /**
     * Copies the first plane's buffer into a byte array. With the quirk present the copy may be
     * trimmed to start at a later start-of-image marker; without it the bytes are kept whole. The
     * packet's other fields pass unchanged into the result.
     */
    fun processJpegPacket(inputPacket: D.b_2, format: Int): M.b_2 {
        val packet = inputPacket.a
        val image = packet.a as C.I_2
        val quirk = (value as MultiTypeHolder).value as IncorrectJpegMetadataQuirk?
        var bytes: ByteArray
        if (quirk != null) {
            val buffer = image.i()[0].buffer
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            var start = 0
            var soiIndex = 2
            var offset = 2
            // Walk the JPEG segments up to the start-of-scan marker; without one,
            // fall back to a second start-of-image marker.
            while (true) {
                if (offset + 4 <= capacity && bytes[offset] == 0xFF.toByte()) {
                    if (bytes[offset + 1] != 0xDA.toByte()) {
                        // A segment whose two length bytes are 0x00 0x10, found at offset 2, moves
                        // offset to 2 + 16 + 2 = 20; the extra 2 skips the marker bytes.
                        offset += ((bytes[offset + 2].toInt() and 0xff) shl 8 or (bytes[offset + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    while (true) {
                        val next = soiIndex + 1
                        if (next > capacity) {
                            start = -1
                            break
                        }
                        if (bytes[soiIndex] == 0xFF.toByte() && bytes[next] == 0xD8.toByte()) {
                            start = soiIndex
                            break
                        }
                        soiIndex = next
                    }
                    // If no second marker exists, bytes stays the full copied buffer.
                    if (start == -1) {
                        break
                    }
                }
                // Reached both when start-of-scan is found, with start still 0 so only the limit
                // trims, and when a later start marker is found, with start at that marker.
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit())
                break
            }
        } else {
            val buffer = image.i()[0].buffer
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        val exif = packet.b
        // Throws NullPointerException here instead of building a result with null exif.
        Objects.requireNonNull(exif)
        return M.b_2(bytes, exif, format, packet.d, packet.e, packet.f, packet.g, packet.h)
    }

    /**
     * Failures are ignored; only success runs the held task.
     */
    override fun onFailure(t: Throwable) {}

    override fun onSuccess(result: Any?) {
        (value as M.j_2).run()
    }

    override fun p(): Any {
        val holder = value as I8.k_2
        return com.bumptech.glide.load.engine.b_2(holder.c as I8.l, holder.d as d4.q_2)
    }

    /**
     * Moves the held pager, with smooth scrolling, to one page before the current item of the view
     * passed in, but only while user input is enabled. It returns true even when no move happens.
     */
    override fun perform(view: View, arguments: androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments?): Boolean {
        val target = (view as ViewPager2).currentItem - 1
        val pager = (value as V4.f_2).e as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(target, true)
        }
        return true
    }

    /**
     * Sets X-Amzn-Trace-Id only when c.M0 does not report that header and the held environment has
     * both _X_AMZN_TRACE_ID and AWS_LAMBDA_FUNCTION_NAME. The trace id goes through E5.b_2.a.a
     * before it is stored. The request is returned in every case.
     */
    override suspend fun r(request: Any?): Any? {
        val operationRequest = request as F6.r_2
        if (!(operationRequest.b as G6.b_2).c.M0("X-Amzn-Trace-Id")) {
            val environment = value as aws.smithy.kotlin.runtime.util.f_2
            val traceId = environment.a("_X_AMZN_TRACE_ID")
            if (environment.a("AWS_LAMBDA_FUNCTION_NAME") != null && traceId != null) {
                (operationRequest.b as G6.b_2).c.W0(E5.b_2.a.a(traceId), "X-Amzn-Trace-Id")
            }
        }
        return operationRequest
    }

    /**
     * Kind 10 turns every held scheme into an option. Kind 18 and all other kinds look up the
     * operation name in the resolver's map b and fall back to the list c when the name has no
     * entry.
     */
    override suspend fun z(request: F6.r_2): Any? =
        when (kind) {
            10 -> {
                val schemes = value as Array<w6.e_2>
                val options = ArrayList<Any?>(schemes.size)
                for (scheme in schemes) {
                    options.add(org.slf4j.helpers.g_2.a(scheme.b(), q6.f_2.a))
                }
                options
            }
            18 -> {
                val operationName = com.bumptech.glide.d_2.Q(request.a, m6.o_2.a) as String
                val resolver = (value as I5.b_2).m0
                val schemes = (resolver.b as Map<*, *>)[operationName]
                (schemes ?: resolver.c as List<*>) as List<*>
            }
            else -> {
                val operationName = com.bumptech.glide.d_2.Q(request.a, m6.o_2.a) as String
                val resolver = (value as O5.b_2).m0
                val schemes = (resolver.b as Map<*, *>)[operationName]
                (schemes ?: resolver.c as List<*>) as List<*>
            }
        }

    /**
     * Kind 28 returns the text built so far; other kinds use Any.toString.
     */
    override fun toString(): String =
        when (kind) {
            28 -> (value as StringBuilder).toString()
            else -> super.toString()
        }

    /**
     * getAndSet(null) under the lock of p takes the pending value and clears it, so a given value
     * is consumed at most once. G runs only when that value is non-null and differs from D().
     */
    fun flushPending() {
        val holder = value as C.F_2
        synchronized(holder.p) {
            val pendingFlashMode = holder.p.getAndSet(null) as Int?
            if (pendingFlashMode != null && pendingFlashMode != holder.D()) {
                holder.G()
            }
        }
    }

    /**
     * Calls f on the entries in list order; every entry must be a J6.r_2.
     */
    fun cancelAll() {
        for (entry in value as List<*>) {
            (entry as J6.r_2).f()
        }
    }

    companion object {
        /**
         * Returns [String.valueOf] of [value], or its class name and hash code if that throws.
         */
        @JvmStatic
        fun safeToString(value: Any?): String =
            try {
                // Kotlin's Any?.toString returns "null" for null, so the fallback runs only when a
                // non-null object's own toString throws, which makes the !! below hold.
                value.toString()
            } catch (e: Exception) {
                value!!.javaClass.name + "@" + Integer.toHexString(value.hashCode())
            }

        @JvmStatic
        fun cacheFileName(
            cacheKey: String,
            extension: FileExtension,
            isTemp: Boolean,
        ): String {
            // Non-word characters are removed first, so the key a/b-c.json becomes abcjson.
            val suffix = if (isTemp) extension.tempExtension() else extension.extension
            var fileName = cacheKey.replace(Regex("\\W+"), "")
            // Keys that are too long are replaced by their MD5 hash to keep the file name short.
            val maxLength = 242 - suffix.length
            // A 4-character suffix gives a limit of 238. A longer name becomes the 32 hex digits
            // of its MD5 digest, or is cut to the limit if MD5 is unavailable. With the
            // 13-character prefix, a cut name plus suffix totals exactly 255 characters.
            if (fileName.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    fileName = fileName.substring(0, maxLength)
                    return "lottie_cache_" + fileName + suffix
                }
                val bytes = digest.digest(fileName.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (byte in bytes) {
                    // %02x prints a signed byte as two unsigned hex digits, so -1 becomes ff.
                    builder.append(String.format("%02x", byte))
                }
                fileName = builder.toString()
            }
            return "lottie_cache_" + fileName + suffix
        }

        @JvmStatic
        @Throws(ImageCaptureException::class)
        fun convertYuvToJpeg(inputPacket: D.b_2): M.b_2 {
            val packet = inputPacket.a
            val image = packet.a as C.I_2
            val cropRect = packet.e
            val jpegBytes: ByteArray
            try {
                jpegBytes = androidx.camera.core.internal.utils.a_2.c(image, cropRect, inputPacket.b, packet.f)
            } catch (e: ImageUtil.CodecFailedException) {
                throw ImageCaptureException(0, "Failed to encode the image to JPEG.", e)
            }
            val exif: F.i_2
            try {
                val stream = ByteArrayInputStream(jpegBytes)
                exif = F.i_2(androidx.exifinterface.media.ExifInterface(stream))
            } catch (e: IOException) {
                throw ImageCaptureException(0, "Failed to extract Exif from YUV-generated JPEG", e)
            }
            val size = Size(cropRect.width(), cropRect.height())
            val rect = Rect(0, 0, cropRect.width(), cropRect.height())
            val matrix = Matrix(packet.g)
            matrix.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
            return M.b_2(jpegBytes, exif, 256, size, rect, packet.f, matrix, packet.h)
        }

        @JvmStatic
        fun describe(selfDescribing: Qd.d_2): String {
            // A fresh kind-28 holder is passed to describeTo as the description, and its
            // StringBuilder holds the result.
            val description = MultiTypeHolder(28)
            selfDescribing.describeTo(description)
            return (description.value as StringBuilder).toString()
        }
    }
}
