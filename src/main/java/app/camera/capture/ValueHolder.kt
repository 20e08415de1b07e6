/*
 * Holds one value whose type depends on kind and serves several interfaces. Each method casts the
 * value to the type its own role needs, so calling a method meant for another kind throws
 * ClassCastException. The typed constructors pair each argument type with a fixed kind. The Int
 * constructor allocates a deque, list, state object or name map for some kinds, and the codec
 * constructor stores capabilities under kind 7. The map methods treat the value as a map from
 * names to lists, and subclasses supply the logging, string, storage and reset behaviour through
 * abstract methods.
 */
package app.camera.capture

import adapters.Adapter
import adapters.AdapterContext
import adapters.AdapterFactory
import adapters.AdapterSource
import adapters.DelegatingAdapter
import android.media.MediaCodecInfo
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.compose.animation.core.g_2
import androidx.compose.runtime.mutableStateOf
import annotations.AnnotationSet
import annotations.HasAnnotations
import binaryclass.ArgumentVisitor
import binaryclass.ArrayArgumentVisitor
import callbacks.HolderCallback
import com.onesignal.f1_2
import com.onesignal.m0_2
import constants.ClassLiteral
import encoding.CharTable
import entries.ValueEntry
import httpvalues.NameMap
import httpvalues.ValuesMap
import id.ResolvedType
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Objects
import naming.ClassIdentifier
import naming.Identifier
import org.json.JSONObject
import org.koin.core.logger.Level
import pool.PooledKey
import receivers.TypedReceiver
import statepolicies.EqualityPolicies
import valuelists.ValueContainer

// kind selects the role of this holder and what kind of object value is
abstract class ValueHolder constructor(value: Any?, val kind: Int) : ArrayArgumentVisitor, AdapterFactory, TypedReceiver, ValueContainer, HasAnnotations {

    /**
     * This starts as the constructor argument; the Int and codec constructors overwrite it after
     * delegating.
     */
    var value: Any? = value

    constructor(annotations: AnnotationSet) : this(annotations, 13)

    constructor(receiverType: ResolvedType) : this(receiverType, 8)

    constructor(level: Level) : this(level, 9)

    constructor(client: f1_2) : this(client, 1)

    constructor(kind: Int) : this(null, kind) {
        // Kinds not listed below keep a null value.
        when (kind) {
            2 -> {
                CharTable.chars
                // The capacity of 20 matches the bound that offerBounded enforces.
                this.value = ArrayDeque<Any?>(20)
            }
            3 -> { this.value = ArrayList<Any?>() }
            10 -> { this.value = mutableStateOf(false, EqualityPolicies.defaultPolicy) }
            12 -> { this.value = NameMap() }
        }
    }

    @Throws(InvalidConfigException::class)
    constructor(info: MediaCodecInfo, mime: String) : this(null, 7) {
        try {
            val capabilities: MediaCodecInfo.CodecCapabilities = info.getCapabilitiesForType(mime)
            Objects.requireNonNull(capabilities)
            this.value = capabilities
        } catch (e: RuntimeException) {
            throw InvalidConfigException("Unable to get CodecCapabilities for mime: $mime", e)
        }
    }

    override fun getType(): ResolvedType {
        return this.value as ResolvedType
    }

    override fun createAdapter(context: AdapterContext): Adapter {
        return DelegatingAdapter(this.value as AdapterSource, 2)
    }

    override fun visitAnnotation(classId: ClassIdentifier): ArgumentVisitor? {
        // Nested annotations are not visited, and the enum and class-literal callbacks below
        // ignore their arguments.
        return null
    }

    override fun visitEnum(classId: ClassIdentifier, name: Identifier) {
    }

    override fun visitClassLiteral(literal: ClassLiteral) {
    }

    override fun getValues(): List<*> {
        return this.value as List<*>
    }

    override fun isEffectivelyEmpty(): Boolean {
        val list = this.value as List<*>
        // This is true for an empty list or a list with one trivial entry. Two entries give false
        // even if both are trivial.
        return list.isEmpty() || (list.size == 1 && (list[0] as ValueEntry).isTrivial())
    }

    override fun getAnnotations(): AnnotationSet {
        return this.value as AnnotationSet
    }

    override fun flush() {
        // Collected strings go to addStrings as an array. The list is not cleared, so a second
        // flush passes them again.
        addStrings((this.value as ArrayList<String>).toTypedArray())
    }

    override fun toString(): String {
        when (kind) {
            // Kind 6 prints the value as the prefix.
            6 -> return "AbstractXmlNamespace(uri=http://s3.amazonaws.com/doc/2006-03-01/, prefix=${(this.value as String)})"
            11 -> {
                // Kind 11 prints "values=[a, b]" for a nonempty list and an empty string
                // otherwise.
                val builder = StringBuilder()
                val values = (this.value as List<*>)
                if (values.isNotEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(values.toTypedArray()))
                }
                return builder.toString()
            }
        }
        return super.toString()
    }

    abstract fun takeValue(): Any?

    abstract fun writeValue(o: Any?)

    open fun hasKey(name: String): Boolean {
        // This and the following map methods require the value to be a map from names to lists.
        return (value as Map<*, *>).containsKey(name)
    }

    open fun getFirstValue(name: String): Any? {
        val list = (value as Map<*, *>)[name] as List<*>?
        return list?.firstOrNull()
    }

    open fun getOrCreateList(capacity: Int, name: String): MutableList<Any?> {
        val map = value as MutableMap<String, MutableList<Any?>>
        // A new list is created only when the name is absent. Later calls return the same list, so
        // additions accumulate under one name.
        return map.getOrPut(name) { ArrayList(capacity) }
    }

    open fun addValue(value: Any?, name: String) {
        val list = getOrCreateList(1, name)
        list.add(value)
    }

    open fun addValues(name: String, values: Iterable<Any?>) {
        // The size of a Collection is used as the capacity hint, and any other Iterable gets 2.
        val list = getOrCreateList(if (values is Collection<*>) values.size else 2, name)
        for (value in values) {
            list.add(value)
        }
    }

    open fun setValue(value: Any?, name: String) {
        val list = getOrCreateList(1, name)
        // Clearing first means the name ends up holding exactly this one value.
        list.clear()
        list.add(value)
    }

    open fun applyTo(valuesMap: ValuesMap) {
        // Each entry of valuesMap is handed to a HolderCallback built on this holder.
        valuesMap.forEachEntry(HolderCallback(this, 7))
    }

    open fun setDefaultContentType(contentType: String) {
        // An existing Content-Type key is kept, even when its list is empty.
        if (!(value as Map<*, *>).containsKey("Content-Type")) {
            setValue(contentType, "Content-Type")
        }
    }

    open fun offerBounded(key: PooledKey) {
        val queue = value as ArrayDeque<PooledKey>
        // Once 20 keys are queued, further keys are silently dropped.
        if (queue.size < 20) {
            queue.offer(key)
        }
    }

    open fun debug(msg: String) {
        logIfEnabled(Level.DEBUG, msg)
    }

    open fun logIfEnabled(lvl: Level, msg: String) {
        // A message is logged only when the stored threshold is at or below lvl in enum order. For
        // example, a DEBUG threshold lets DEBUG messages through.
        if ((value as Level) <= lvl) log(lvl, msg)
    }

    override fun addIfString(element: Any?) {
        // Elements that are not strings are ignored.
        if (element is String) {
            (value as ArrayList<String>).add(element)
        }
    }

    abstract fun fromJson(data: JSONObject, scheduler: m0_2)

    abstract fun log(level: Level, msg: String)
    abstract fun readValue(): Any?
    abstract fun applyOptions(g: g_2)
    abstract fun reset()
    abstract fun addStrings(strings: Array<String>)
}
