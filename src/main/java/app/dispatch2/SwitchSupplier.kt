/*
 * Runs one small action chosen by an integer kind on an untyped target, so one callable class can
 * serve as many different lambdas. The actions include view refresh hooks, lazily built log
 * messages, WorkManager enqueueing, IPv6 text formatting, a camera capability check, a memory
 * cache factory and a full bitmap decode. Both fields are fixed at construction, and nothing is
 * kept between calls, so each invoke recomputes its result. Each branch casts target to the type
 * it needs, so a kind paired with the wrong target fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import aws.smithy.kotlin.runtime.time.TimestampFormat
import bitmaps.BitmapConfigs
import coil3.memory.StrongMemoryCache as StrongCache
import coil3.memory.RealMemoryCache as TwoLevelMemoryCache
import callbacks.LessonDetailTask
import callbacks.LessonDetailViewHolder
import aws.sdk.kotlin.runtime.config.imds.ImdsClient.Builder as ImdsClientSettings
import coil3.size.Precision
import coil3.size.Scale
import com.garreno.app.base.BaseBottomDialogFragment
import com.garreno.app.base.BaseDialogFragment
import com.garreno.app.ui.lesson.get_lesson.GetLessonFragment
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.main.cast_tv.CastTVFragment
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.stories.camera.CaptureButton
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.garreno.app.ui.stories.camera.StoriesCameraProgressBar
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.FileMediaItem
import community.CommunityAction
import androidx.core.content.ContextCompat as ServiceLookup
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials as CredentialsSuccess
import cookies.CookieParser
import decode.DecodeDefaults
import coil3.decode.DecodeResult as DecodedImage
import coil3.decode.BitmapFactoryDecoder.ExceptionCatchingSource
import coil3.decode.ExifData
import coil3.decode.ExifInterfaceInputStream as ExifInputStream
import dialogs.DialogFragments
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint as ResolvedEndpoint
import androidx.work.impl.utils.EnqueueRunnable as ContinuationEnqueuer
import androidx.exifinterface.media.ExifInterface as ExifReader
import coil3.memory.EmptyStrongMemoryCache as FallbackStrongCache
import graphics.BitmapOptionsCompat
import image.ImageSupport
import io.Buffering
import io.SourceInputStream
import loader.LoaderContext
import coil3.memory.RealWeakMemoryCache as WeakMemoryCache
import net.Hextet
import aws.smithy.kotlin.runtime.net.IpV4Addr as IPv4Address
import aws.smithy.kotlin.runtime.net.IpV6Addr as IPv6Address
import net.appendHextets
import aws.sdk.kotlin.runtime.config.profile.AwsSharedConfig as ProfileLoader
import refresh.RefreshTask
import aws.smithy.kotlin.runtime.client.region.RegionProvider
import request.BitmapKeys
import request.SizeExtras
import aws.sdk.kotlin.runtime.auth.credentials.profile.RoleArn as AssumeRoleStep
import runtime.PairFormatting
import aws.smithy.kotlin.runtime.auth.awssigning.CanonicalRequest as CanonicalRequestResult
import coil3.memory.RealStrongMemoryCache as BoundedStrongCache
import support.DecodeSizes
import androidx.work.impl.WorkContinuationImpl as WorkChain
import androidx.work.impl.Schedulers as WorkScheduling
import kotlin.math.roundToInt

/**
 * Runs one of several small actions on [target], selected by [kind].
 */
class SwitchSupplier(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    @OptIn(ExperimentalUnsignedTypes::class)
    override fun invoke(): Any? {
        // The result type depends on the branch: Unit for side-effect-only actions, a String for
        // message builders, or the built object. Any kind outside 0 to 28, including negatives,
        // reaches the else branch.
        return when (kind) {
            0 -> {
                (target as GetLessonFragment).lessonViewModel().reload()
                Unit
            }

            // Message branches only build a String, so the text is produced when a logger calls
            // this supplier rather than up front.
            1 -> "resolved endpoint: ${target as ResolvedEndpoint}"
            2 -> {
                val fragment = (target as LessonDetailViewHolder).fragment
                if (fragment != null) {
                    // A zero delay still goes through the handler's queue, so the task runs on a
                    // later pass of the fragment's looper, not inside this call. Nothing is posted
                    // when the holder has no fragment.
                    fragment.handler.postDelayed(LessonDetailTask(fragment, 3), 0L)
                }
                Unit
            }

            3 -> "failed to resolve region from ${target as RegionProvider}"
            4 -> (target as PDFReaderFragment).readerArgs().source
            // Builds the text form of an IPv6 address. The special cases come first, then
            // IPv4-mapped addresses, then general zero-run compression, and a zone id is appended
            // last.
            5 -> {
                val address = target as IPv6Address
                val effectiveOctets = address.octets
                val localhostIpv4Prefix = IPv6Address.IPV4_MAPPED_PREFIX_OCTETS
                // An IPv4-mapped address starts with the mapping prefix.
                var matchesPrefix = true
                // Only the first prefix-size octets are compared. The loop stops at the first
                // mismatch, leaving matchesPrefix false.
                for (i in localhostIpv4Prefix.indices) {
                    if (effectiveOctets[i] != localhostIpv4Prefix[i]) {
                        matchesPrefix = false
                        break
                    }
                }
                val v4 = if (matchesPrefix) {
                    // The octets after the prefix become the embedded IPv4 address, which is
                    // printed after "::ffff:".
                    IPv4Address(effectiveOctets.sliceArray(localhostIpv4Prefix.size until effectiveOctets.size))
                } else {
                    null
                }
                val stringRep = when {
                    // Loopback and the unspecified address are matched before the IPv4 check, so
                    // they always print in their short fixed forms.
                    address == IPv6Address.LOCALHOST -> "::1"
                    address == IPv6Address.UNSPECIFIED -> "::"
                    v4 != null -> "::ffff:$v4"
                    else -> {
                        val builder = StringBuilder()
                        var current = Hextet()
                        // longestRun is assigned the same object as current. While a run keeps
                        // growing, raising current.count raises the recorded run too, until a
                        // non-zero hextet starts a fresh current.
                        var longestRun = Hextet()
                        val hextets = address.segments
                        for (index in hextets.indices) {
                            if (hextets[index].toInt() == 0) {
                                val count = current.count
                                if (count == 0) {
                                    current.firstIndex = index
                                }
                                current.count = count + 1
                                // The strict comparison keeps the earliest run on ties. For
                                // segments 2001:db8:0:0:1:0:0:1, both zero runs have length 2, so
                                // the one starting at index 2 is compressed.
                                if (current.count > longestRun.count) {
                                    longestRun = current
                                }
                            } else {
                                current = Hextet()
                            }
                        }
                        // The longest run of zero hextets is shortened to "::".
                        if (longestRun.count > 1) {
                            address.appendHextets(builder, 0 until longestRun.firstIndex)
                            builder.append("::")
                            // end is the first index after the run. For a run at index 2 of length
                            // 2, printing resumes at index 4.
                            val end = longestRun.firstIndex + longestRun.count
                            address.appendHextets(builder, end until address.segments.size)
                        } else {
                            address.appendHextets(builder, address.segments.indices)
                        }
                        builder.toString()
                    }
                }
                val scopeId = address.zoneId
                // The zone id follows a "%" separator, as in "fe80::1%eth0".
                if (scopeId != null) "$stringRep%$scopeId" else stringRep
            }

            6 -> {
                // The values become ofInt(0, max), an animator running from zero up to the
                // progress bar's maximum.
                val values = IntArray(2)
                values[0] = 0
                // binding is forced non-null, so this throws if the button has no binding yet.
                val binding = (target as CaptureButton).binding!!
                values[1] = (binding.progressBar as StoriesCameraProgressBar).max
                ValueAnimator.ofInt(*values)
            }

            // Returns false as soon as any camera reports the LEGACY hardware level, and true
            // otherwise, including when there are no cameras.
            7 -> {
                val manager = (target as StoriesCameraFragment).requireActivity()
                    .getSystemService(Context.CAMERA_SERVICE) as CameraManager
                for (cameraId in manager.cameraIdList) {
                    val cameraCharacteristics = manager.getCameraCharacteristics(cameraId)
                    // Hardware levels ordered from least to most capable.
                    val levels = intArrayOf(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
                    )
                    // A camera that reports no hardware level throws here.
                    val level = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)!!
                    // Cameras at LIMITED skip the scan. For any other level, the loop meets LEGACY
                    // first and then LIMITED. So only a LEGACY camera breaks out with belowLimited
                    // still true. FULL, or a level not in the list, reaches the LIMITED entry and
                    // clears the flag.
                    if (level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED) {
                        var belowLimited = true
                        for (candidate in levels) {
                            if (candidate == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED) {
                                belowLimited = false
                                break
                            }
                            if (candidate == level) {
                                break
                            }
                        }
                        if (belowLimited) {
                            return false
                        }
                    }
                }
                true
            }

            8 -> {
                val chain = target as WorkChain
                // A chain that has cycles fails with IllegalStateException before anything is
                // written.
                check(!chain.hasCycles())
                { "WorkContinuation has cycles ($chain)" }
                val workManagerImpl = chain.workManagerImpl
                // The chain is written in one transaction; scheduling happens only after it, and
                // only when the chain needs it.
                val accepted = ContinuationEnqueuer.addToDatabase(chain)
                // addToDatabase returns whether scheduling is needed. When it is false, the chain
                // is stored but schedulers are not called.
                if (accepted) {
                    WorkScheduling.schedule(workManagerImpl.configuration, workManagerImpl.workDatabase, workManagerImpl.schedulers)
                }
                Unit
            }

            9 -> {
                // Cancels the app's pending jobs (on SDK 34 and above in the WorkManager namespace
                // too), resets the scheduled state of all work specs and schedules work again.
                (target as androidx.work.impl.WorkManagerImpl).rescheduleEligibleWork()
                Unit
            }

            // Builds a media item from the fragment's lesson and download. Without a lesson, the
            // text fields fall back to empty strings, percent_seen and last_seen_time fall back to
            // 0, and type is 1 instead of 0.
            10 -> (target as AudioPlayerFragment).let { fragment ->
                FileMediaItem(
                    id = fragment.lesson?.id,
                    name = fragment.lesson.let { if (it != null) it.name else "" },
                    des = fragment.lesson.let { if (it != null) it.product?.name else "" },
                    thumb = fragment.lesson.let { if (it != null) it.thumb else "" },
                    type = if (fragment.lesson != null) 0 else 1,
                    file = fragment.downloadItem?.download_path.let {
                        // A non-empty download path takes priority over the lesson's own file. An
                        // empty or null path falls back to the lesson.
                        if (it.isNullOrEmpty()) {
                            fragment.lesson?.file
                        } else {
                            fragment.downloadItem?.download_path
                        }
                    }.toString(),
                    last_seen_time = fragment.lesson.let {
                        // Seconds become milliseconds, so 90 becomes 90000. If a lesson exists but
                        // has no last time, the value stays null rather than 0.
                        if (it != null) it.last_time_seconds?.let { seconds -> seconds * 1000L } else 0L
                    },
                    percent_seen = fragment.lesson.let { if (it != null) it.percent_seen else 0 }
                )
            }

            // Uses the application context, so the instance is not tied to the fragment's
            // lifetime.
            11 -> androidx.work.impl.WorkManagerImpl.getInstance(
                (target as StoriesPreviewFragment).requireContext().applicationContext
            )

            12 -> PairFormatting.format(target as Pair<*, *>)

            // Builds a two-level memory cache sized as a share of the app's heap class. By default
            // the share is 20%, or 15% on low-RAM devices, and the heap class falls back to 256 MB
            // if it can't be read.
            13 -> {
                val context = (target as LoaderContext).context as Context
                var memoryPercent = 0.2
                // Any failure while looking up the activity manager is swallowed, which leaves the
                // 20% default in place.
                try {
                    val activityManager = ServiceLookup.getSystemService(context, ActivityManager::class.java)!!
                    if (activityManager.isLowRamDevice) {
                        memoryPercent = 0.15
                    }
                } catch (e: Exception) {
                }
                // With the two fixed shares this check always passes. It guards the range if the
                // share is changed.
                require(memoryPercent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
                val weakCache = WeakMemoryCache()
                var memoryClass = 256
                try {
                    val activityManager = ServiceLookup.getSystemService(context, ActivityManager::class.java)!!
                    // 0x100000: the app requested a large heap
                    memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) {
                        // memoryClass and largeMemoryClass are in megabytes. This is why they are
                        // multiplied by 1048576 below.
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
                } catch (e: Exception) {
                }
                // With the 256 MB fallback, 0.2 gives 53687091 bytes and 0.15 gives 40265318
                // bytes. The fractional byte is dropped.
                val maxSizeBytes = (memoryPercent * (memoryClass * 1048576L)).toLong()
                // A zero or negative size gets a strong cache with no bound of its own, but it
                // still shares the weak cache. The weak cache is the same instance passed to both
                // levels.
                val strongCache: StrongCache = if (maxSizeBytes > 0L) {
                    BoundedStrongCache(maxSizeBytes, weakCache)
                } else {
                    FallbackStrongCache(weakCache)
                }
                TwoLevelMemoryCache(strongCache, weakCache)
            }

            14 -> (target as CastTVFragment).viewModel.castUrl

            // Decodes an image stream into a bitmap in two passes. A bounds-only pass reads the
            // size and MIME type. That choice drives EXIF reading, config choice, sample size and
            // density scaling. The real decode follows, and then an optional flip or rotation is
            // drawn.
            15 -> {
                val options = BitmapFactory.Options()
                val decoder = target as coil3.decode.a_2
                // The wrapper records read errors that BitmapFactory would otherwise hide. So each
                // stream use below is followed by a check that rethrows the stored exception.
                val safeSource = ExceptionCatchingSource(decoder.a.source())
                val source = Buffering.buffer(safeSource)
                // Read only the image's bounds first.
                options.inJustDecodeBounds = true
                // peek reads ahead without consuming the buffer, so the later EXIF read and the
                // full decode still start at the first byte.
                BitmapFactory.decodeStream(SourceInputStream(source.peek(), 1), null, options)
                safeSource.exception?.let { throw it }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // When that selector is 0, EXIF is read only for JPEG, WebP, HEIC and HEIF. Any
                // other value reads it for every format.
                val readExif = when (decoder.d.a) {
                    0 -> outMimeType != null && (outMimeType == "image/jpeg" ||
                        outMimeType == "image/webp" ||
                        outMimeType == "image/heic" ||
                        outMimeType == "image/heif")
                    else -> true
                }
                val exifData = if (readExif) {
                    val exif = ExifReader(ExifInputStream(SourceInputStream(source.peek(), 1)))
                    val orientation = exif.getAttributeInt("Orientation", 1)
                    // These are the EXIF orientations that mirror the image. Orientation 7, for
                    // example, is both flipped and rotated 90 degrees.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees = when (exif.getAttributeInt("Orientation", 1)) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(flipped, degrees)
                } else {
                    ExifData.NONE
                }
                safeSource.exception?.let { throw it }

                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decoder.b
                if (sdkInt >= 26) {
                    val colorSpaceKey = BitmapKeys.colorSpace
                    if (ImageSupport.getExtra(decodeOptions, colorSpaceKey) != null) {
                        BitmapOptionsCompat.setPreferredColorSpace(
                            options,
                            ImageSupport.getExtra(decodeOptions, colorSpaceKey)
                        )
                    }
                }
                options.inPremultiplied = ImageSupport.getExtra(decodeOptions, BitmapKeys.premultipliedAlpha)
                var config = ImageSupport.getExtra(decodeOptions, BitmapKeys.bitmapConfig)
                val rotation = exifData.rotationDegrees
                val isFlipped = exifData.isFlipped
                // The transform step below draws into a software canvas. So when a flip or
                // rotation is pending, a missing or hardware config is replaced with ARGB_8888.
                if ((isFlipped || rotation > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is allowed only for JPEG, which has no alpha channel, and only when the
                // config would otherwise be ARGB_8888.
                if (ImageSupport.getExtra(decodeOptions, BitmapKeys.allowRgb565) &&
                    config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // A source that decodes to RGBA_F16 keeps that config unless hardware was
                // requested. Otherwise the chosen config is used, which may be null.
                options.inPreferredConfig =
                    if (sdkInt >= 26 &&
                        options.outConfig == Bitmap.Config.RGBA_F16 &&
                        config != Bitmap.Config.HARDWARE
                    ) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                val outWidth = options.outWidth
                if (outWidth > 0 && options.outHeight > 0) {
                    val outHeight = options.outHeight
                    // For a 90 or 270 degree rotation, width and height are swapped, so the target
                    // size is compared against the image as it will be shown.
                    val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                    val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                    val maxSize = ImageSupport.getExtra(decodeOptions, SizeExtras.maxSize)
                    val size = decodeOptions.size
                    val scale = decodeOptions.scale
                    val dstSize = DecodeSizes.computeDstSize(srcWidth, srcHeight, size, scale, maxSize)
                    // The destination size is packed as width in the high and height in the low 32 bits.
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()

                    // Calculate the image's sample size.
                    val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    // FILL takes the smaller factor, which is 2 in the example, so both sides stay
                    // at least as large as the target. FIT takes the larger, which is 4, so both
                    // sides fit.
                    var sampleSize = when (scale) {
                        Scale.FILL -> Math.min(widthSampleSize, heightSampleSize)
                        Scale.FIT -> Math.max(widthSampleSize, heightSampleSize)
                    }
                    // A target larger than the source gives 0 above. That is clamped to 1, which
                    // decodes at full size.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    // Calculate the scale factor left after sampling.
                    val sample = sampleSize.toDouble()
                    // The scale is measured against the sampled size. For FIT with sample 4:
                    // 1000/1000 = 1.0 and 1000/750 ≈ 1.33, and the minimum 1.0 needs no further
                    // scaling. For FILL with sample 2: 0.5 and ≈ 0.67, and the maximum ≈ 0.67 is
                    // kept.
                    val widthScale = dstWidth / (srcWidth / sample)
                    val heightScale = dstHeight / (srcHeight / sample)
                    var srcScale = when (scale) {
                        Scale.FILL -> Math.max(widthScale, heightScale)
                        Scale.FIT -> Math.min(widthScale, heightScale)
                    }
                    // With inexact precision the image is never enlarged. Any upscale is dropped
                    // to 1.0.
                    if (decodeOptions.precision == Precision.INEXACT && srcScale > 1.0) {
                        srcScale = 1.0
                    }

                    // If the image still needs scaling, let the bitmap's density scale it on draw.
                    val isExact = srcScale == 1.0
                    options.inScaled = !isExact
                    if (!isExact) {
                        if (srcScale > 1.0) {
                            // BitmapFactory scales by inTargetDensity / inDensity. Putting
                            // Int.MAX_VALUE on one side keeps that ratio as precise as an Int
                            // allows. For scale 0.67, the target density becomes about 0.67 times
                            // Int.MAX_VALUE.
                            options.inDensity = (Int.MAX_VALUE / srcScale).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * srcScale).roundToInt()
                        }
                    }
                } else {
                    // If the bounds are unknown, the image is decoded as is, with no sampling or
                    // scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // use closes the buffered source after the full decode, which consumes the stream.
                val decoded = source.use {
                    BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options)
                }
                safeSource.exception?.let { throw it }
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                var bitmap: Bitmap = decoded
                val context = decodeOptions.context
                // The density is reset to the display's, so the density trick used for decode
                // scaling does not scale the bitmap again when it is drawn.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Apply the EXIF flip and rotation.
                if (isFlipped || rotation > 0) {
                    // The flip and rotation both pivot on the center. mapRect then finds where the
                    // corners land, and the translate moves the top-left corner back to the origin
                    // so nothing is drawn off the canvas.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // 90 and 270 degree rotations swap the output's width and height.
                    val output = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(output).drawBitmap(bitmap, matrix, DecodeDefaults.paint)
                    // The source bitmap is recycled once it has been drawn, so only the
                    // transformed copy remains.
                    bitmap.recycle()
                    bitmap = output
                }
                val resources = context.resources
                val image = ImageSupport.asImage(BitmapDrawable(resources, bitmap))
                // A result counts as sampled if it was subsampled or density-scaled in any way.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DecodedImage(image, isSampled)
            }

            16 -> androidx.work.impl.WorkManagerImpl.getInstance(
                (target as BaseCommunityFragment).requireContext().applicationContext
            )

            // Applies a tag the fragment is still waiting for, and requests the first page of
            // posts if none are loaded yet.
            17 -> (target as CommunityFragment).let { fragment ->
                val tags = fragment.communityViewModel().tags
                // The pending id is cleared to -1 even when no loaded tag matches it. In that case
                // the current tag is left unchanged.
                if (fragment.pendingTagId > 0) {
                    val tag = tags.firstOrNull {
                        it.id != null && it.id == fragment.pendingTagId
                    }
                    if (tag != null) {
                        fragment.communityTag = tag
                    }
                    fragment.pendingTagId = -1
                }
                fragment.selectTag(fragment.communityTag?.id, CommunityAction(fragment, 2))
                fragment.onTagsLoaded()
                // Posts are requested from offset 0 only when the list is empty, so a filled list
                // is not reloaded here.
                if (fragment.communityViewModel().posts.isEmpty()) {
                    val viewModel = fragment.communityViewModel()
                    viewModel.requests.setValue(
                        CommunityRequest(
                            from = 0,
                            tag = fragment.communityTag?.id
                        )
                    )
                }
                Unit
            }

            18 -> "Asynchronous refresh for ${(target as RefreshTask).label} failed."
            // The cast header value is nullable, so a missing Expires attribute prints as "null"
            // inside the quotes.
            19 -> "Failed to parse `expires`=\"${(target as CookieParser).attributes.get("Expires") as String?}\" as a timestamp, setting it to `null`. The unparsed value is available in `expiresString`."
            20 -> (target as coil3.a_2).a.d.value

            21 -> {
                val settings = ImdsClientSettings()
                // Two fields of the target are copied into a fresh IMDS client builder, which is
                // then passed on to build the result.
                val provider = target as aws.sdk.kotlin.runtime.auth.credentials.a_2
                settings.platformProvider = provider.a
                settings.engine = provider.c
                aws.sdk.kotlin.runtime.config.imds.b_2(settings)
            }

            22 -> "obtained credentials from container metadata service; expiration=${
                (target as CredentialsSuccess).expiration?.format(TimestampFormat.ISO_8601)
            }"

            23 -> "Loading credentials from profile `${
                (target as ProfileLoader)
                    .activeProfile.name
            }`"

            24 -> "Assuming role `${(target as AssumeRoleStep).roleArn}`"
            25 -> {
                // Built the same way as kind 21, but from fields c and d of this target.
                val settings = ImdsClientSettings()
                val provider = target as aws.sdk.kotlin.runtime.auth.credentials.h_2
                settings.platformProvider = provider.c
                settings.engine = provider.d
                aws.sdk.kotlin.runtime.config.imds.b_2(settings)
            }

            26 -> "Attempting to load token using token provider for sso-session: `${
                (target as aws.sdk.kotlin.runtime.auth.credentials.SsoCredentialsProvider)
                    .ssoSessionName
            }`"

            27 -> "Canonical request:\n${(target as CanonicalRequestResult).requestString}"
            // Kind 28 binds a bottom sheet. Every other value that reaches else must have a
            // BaseDialogFragment target, or the cast throws.
            28 -> DialogFragments.bindBottomSheet(target as BaseBottomDialogFragment)
            else -> DialogFragments.bindDialog(target as BaseDialogFragment)
        }
    }
}
