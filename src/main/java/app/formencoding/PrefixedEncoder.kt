/*
 * Holds the shared output buffer and key prefix, and hands both to a PrefixedCompositeWriter for
 * each structure; encoding a bare string throws NullPointerException.
 */
package app.formencoding

import composite.PrefixedCompositeWriter
import io.ByteChannelSource
import serial.CompositeWriter
import serial.StructureDescriptor
import serial.StructureEncoder

class PrefixedEncoder(val buffer: ByteChannelSource, val prefix: String) : StructureEncoder {
    override fun createEncoder(descriptor: StructureDescriptor): CompositeWriter =
        PrefixedCompositeWriter(this, descriptor, prefix)

    override fun encodeString(value: String) {
        throw NullPointerException()
    }
}
