package composite

import app.formencoding.PrefixedEncoder
import serial.CompositeWriter
import serial.StructureDescriptor

/** Stand-in for the SDK's form-url structure serializer: writes into its parent's buffer under [prefix]. */
class PrefixedCompositeWriter(
    val parent: PrefixedEncoder,
    val descriptor: StructureDescriptor,
    val prefix: String,
) : CompositeWriter {
    val buffer get() = parent.buffer
}
