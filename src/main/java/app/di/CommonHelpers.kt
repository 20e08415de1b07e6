/*
 * Gathers stateless static helpers: string and StringBuilder assembly, hash-combining steps, Koin
 * and Kotlin reflection glue, Android bundle, view, logging and snackbar calls, and CameraX
 * surface configuration. Each helper works only on its arguments and returns or mutates what it is
 * given. Koin internal APIs are opted into and visibility checks are suppressed for the whole
 * file, so the Koin calls here depend on library internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.camera.core.impl.SurfaceCombination as A0_2
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig

import app.media.util2.MultiRoleHolder2

import aws.smithy.kotlin.runtime.net.url.UrlPath.Builder as d_2
import aws.smithy.kotlin.runtime.serde.DeserializationException

import org.koin.core.definition.BeanDefinition

import com.google.android.material.snackbar.Snackbar

import androidx.core.content.ContextCompat as ColorCompat

import app.list.IndexedEntry as HolderEntry

import org.koin.core.instance.SingleInstanceFactory

import org.koin.core.module.Module as KoinModule

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

import androidx.compose.ui.text.SpanStyle as TextStyleSpan

import kotlin.Unit as UrlUpdate

object CommonHelpers {
    @JvmStatic
    fun throwIfNotNull(`object`: Any?) {
        // A null argument passes silently; any non-null value, whatever its type, raises
        // ClassCastException.
        if (`object` != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun hasBundleKey(arguments: Bundle, paramName: String, javaClass: Class<*>, key: String): Boolean {
        // The class loader is set before the lookup because containsKey may unparcel the bundle,
        // and custom Parcelable values need the caller's loader to be read.
        arguments.classLoader = javaClass.classLoader
        return arguments.containsKey(key)
    }

    /**
     * Returns (p0 - p1) * p2 + p3; for example (5, 1, 0.5, 2) gives 4 * 0.5 + 2 = 4.
     */
    @JvmStatic
    fun lerp(p0: Float, p1: Float, p2: Float, p3: Float) = (p0 - p1) * p2 + p3

    /**
     * Adds the string's hash to the running hash, then multiplies; hash 1, prime 31 and "a" (hash
     * 97) give 98 * 31 = 3038, and Int overflow wraps without error.
     */
    @JvmStatic
    fun hashStringInto(hash: Int, primeNumber: Int, value: String) =
        (value.hashCode() + hash) * primeNumber

    @JvmStatic
    fun hashObjectInto(hash: Int, primeNumber: Int, value: TextStyleSpan) =
        (value.hashCode() + hash) * primeNumber

    /**
     * An empty map hashes to 0, so the result is then just hash * primeNumber; otherwise the map's
     * hash is the sum of its entries' hashes.
     */
    @JvmStatic
    fun hashMapInto(map: Map<*, *>, hash: Int, primeNumber: Int) =
        (map.hashCode() + hash) * primeNumber

    @JvmStatic
    fun setUrlPath(builder: d_2, path: String): UrlUpdate {
        builder.encoded = path
        return UrlUpdate
    }

    @JvmStatic
    fun createPairBuilder(v1: HolderEntry, v2: HolderEntry) =
        MultiRoleHolder2(0.toByte(), 14).apply {
            addItem(v1)
            addItem(v2)
        }

    /**
     * The inflater uses group's context, but the parent is layout: with a non-null layout and
     * attachToRoot true the returned view is layout itself, and with a null layout attachToRoot
     * has no effect.
     */
    @JvmStatic
    fun inflateLayout(group: ViewGroup, paramName: String, layoutRes: Int, layout: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(group.context).inflate(layoutRes, layout, attachToRoot)

    /**
     * The returned combination is a new, empty one, not config, which ends up only in list.
     */
    @JvmStatic
    fun addConfigAndReturn(list: ArrayList<A0_2>, config: A0_2): A0_2 {
        list.add(config)
        return A0_2()
    }

    /**
     * Wraps the definition so Koin creates its instance once, then indexes that factory in module
     * under the definition's primary type; the unchecked cast lets any definition type be passed.
     */
    @JvmStatic
    fun applyDefinition(definition: BeanDefinition<*>, module: KoinModule): SingleInstanceFactory<*> =
        SingleInstanceFactory(definition as BeanDefinition<Any?>).also { module.indexPrimaryType(it) }

    /**
     * Entries are put in order, so when key1 equals key2 the secondValue replaces value; HashMap
     * accepts the null keys and values.
     */
    @JvmStatic
    fun putAndReturnKey(map: HashMap<Int?, String?>, key1: Int?, value: String?, key2: Int, secondValue: String?): Int {
        map.put(key1, value)
        map.put(key2, secondValue)
        return key2
    }

    /**
     * Null parts in these templates are written as the text null: concatWithInt(5, "id=", null)
     * gives "id=5null", and concatWithException shows the exception's toString.
     */
    @JvmStatic
    fun concatWithInt(value: Int, prefix: String, suffix: String?) =
        "$prefix$value$suffix"

    @JvmStatic
    fun concatWithLong(value: Long, prefix: String) =
        "$prefix$value"

    @JvmStatic
    fun concatWithException(error: Exception?, prefix: String, suffix: String?) =
        "$prefix$error$suffix"

    @JvmStatic
    fun concatWithChar(left: String?, separator: Char, right: String?) =
        "$left$separator$right"

    @JvmStatic
    fun concatWithIntPair(prefix: String, first: Int, second: Int, separator: String?) =
        "$prefix$first$separator$second"

    @JvmStatic
    fun concatTwo(first: String, second: String?) =
        "$first$second"

    @JvmStatic
    fun concatWithTrailingChar(prefix: String, value: String?, divider: Char) =
        "$prefix$value$divider"

    @JvmStatic
    fun concatFour(a: String, b: String?, c: String?, d: String?) =
        "$a$b$c$d"

    @JvmStatic
    fun concatFive(a: String, b: String?, c: String?, d: String?, e: String?) =
        "$a$b$c$d$e"

    @JvmStatic
    fun buildIntStringBuilder(first: Int, second: Int, prefix: String, separator: String?, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)

    @JvmStatic
    fun buildStringBuilder(str1: String, str2: String?, str3: String?, str4: String?, str5: String?): StringBuilder =
        StringBuilder(str1).append(str2).append(str3).append(str4).append(str5)

    /**
     * Builds a mutable property reference owned by CommonHelpers from the given name and JVM
     * signature, with flags 0, and lets the reflection factory return the property object.
     */
    @JvmStatic
    fun mutablePropertyOf(name: String, signature: String, target: ReflectionFactory): KMutableProperty1<*, *> =
        target.mutableProperty1(MutablePropertyReference1Impl(CommonHelpers::class.java, name, signature, 0))

    @JvmStatic
    fun deserializationFailure(message: String, section: Throwable?): Result<Nothing> =
        Result.failure(DeserializationException(message, section))

    @JvmStatic
    fun logDebugWithInt(value: Int, term: String, tag: String?) {
        Log.d(tag, "$term$value")
    }

    /**
     * Both colors are resource ids resolved through binding's context; the view's background and
     * the text color are set before show, so the bar first appears already colored.
     */
    @JvmStatic
    fun showColoredSnackbar(binding: FrameLayout, backgroundColor: Int, view: View, snackbarTextColor: Int, snackbar: Snackbar) {
        view.setBackgroundColor(ColorCompat.getColor(binding.context, backgroundColor))
        snackbar.setTextColor(ColorCompat.getColor(binding.context, snackbarTextColor))
        snackbar.show()
    }

    @JvmStatic
    fun addSurfaceConfig(type: SurfaceConfig.ConfigType, size: SurfaceConfig.ConfigSize, streamUseCase: Long, combination: A0_2) {
        // first throws NoSuchElementException when no StreamUseCase entry has a value equal to
        // streamUseCase.
        combination.addSurfaceConfig(SurfaceConfig.create(type, size, StreamUseCase.entries.first { it.value == streamUseCase }))
    }
}
