// Stand-ins for the serde interfaces of the AWS SDK's serializers (aws.smithy.kotlin.runtime.serde),
// with only the members the form-url encoder calls.
package serial

/** A trait attached to a field, e.g. its serial name. */
interface SerialAnnotation

/** Describes one serialized field by its annotations. */
class FieldDescriptor(vararg annotations: SerialAnnotation) {
    val annotations: List<SerialAnnotation> = annotations.toList()
}

/** Describes a serialized structure by its annotations. */
class StructureDescriptor(vararg annotations: SerialAnnotation) {
    val annotations: List<SerialAnnotation> = annotations.toList()
}

/** Writes the fields of one structure. */
interface CompositeWriter

/** Serializer at one nesting level. */
interface StructureEncoder {
    fun createEncoder(descriptor: StructureDescriptor): CompositeWriter
    fun encodeString(value: String)
}

/** Writes the members of a list. */
interface MemberEncoder {
    fun writeValue(value: String)
    fun nest(block: EncodeBlock)
}

/** A value that serializes itself. */
fun interface EncodeBlock {
    fun encode(encoder: StructureEncoder)
}
