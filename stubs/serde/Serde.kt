// Stand-ins for the serializer's and the object deserializer's names: descriptors, serializer and kinds are smithy-kotlin's.
package serde

import aws.smithy.kotlin.runtime.time.TimestampFormat
import aws.smithy.kotlin.runtime.content.Document
import aws.smithy.kotlin.runtime.time.Instant
typealias FieldDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor

typealias ObjectDescriptor = aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
typealias Serializer = aws.smithy.kotlin.runtime.serde.Serializer
typealias StringKind = aws.smithy.kotlin.runtime.serde.SerialKind.String

/** The descriptor a struct is begun with. */
fun StructDescriptor(objectDescriptor: ObjectDescriptor): FieldDescriptor = objectDescriptor

/** Walks the fields of an object: index of the next known field, -1 for an unknown one, null at the end. */
interface FieldReader {
    fun findNextFieldIndex(): Int?
    fun skipValue()
}

interface ValueReader {
    fun readLong(): Long
    fun readString(): String
    fun readInt(): Int
    fun readBoolean(): Boolean
    fun readDocument(): Document
    fun readInstant(format: TimestampFormat): Instant
}

/** The same role under another name: walks the fields of an object. */
typealias FieldIterator = FieldReader

/** Deserializes primitive values. */
interface PrimitiveDeserializer {
    fun deserializeDocument(): Document
    fun deserializeInstant(format: TimestampFormat): Instant
    fun deserializeBoolean(): Boolean
    fun deserializeLong(): Long
    fun deserializeInt(): Int
    fun deserializeString(): String
}
