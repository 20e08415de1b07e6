// Stand-ins for the JSON deserializer's tokens and reader; smithy-kotlin's serde-json.
package jsonserde

import aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer
import aws.smithy.kotlin.runtime.time.TimestampFormat
import aws.smithy.kotlin.runtime.content.Document
import aws.smithy.kotlin.runtime.time.Instant
typealias ObjectEndToken = aws.smithy.kotlin.runtime.serde.json.JsonToken.EndObject
typealias NullValueToken = aws.smithy.kotlin.runtime.serde.json.JsonToken.Null
typealias DocumentEndToken = aws.smithy.kotlin.runtime.serde.json.JsonToken.EndDocument
typealias FieldNameToken = aws.smithy.kotlin.runtime.serde.json.JsonToken.Name
typealias IgnoreKeyTrait = aws.smithy.kotlin.runtime.serde.json.IgnoreKey

/** Reads one primitive value, handed on to a smithy-kotlin deserializer. */
class JsonValueReader(private val deserializer: PrimitiveDeserializer) {
    /**
     * Only six of PrimitiveDeserializer's reads are passed through here; bytes, shorts, floats,
     * doubles and nulls have no method on this reader.
     */
    fun readLong(): Long = deserializer.deserializeLong()
    fun readString(): String = deserializer.deserializeString()
    fun readInt(): Int = deserializer.deserializeInt()
    fun readBoolean(): Boolean = deserializer.deserializeBoolean()
    fun readDocument(): Document = deserializer.deserializeDocument()
    fun readInstant(format: TimestampFormat): Instant = deserializer.deserializeInstant(format)
}
