/*
 * Writes each member of a repeated value as a form pair keyed by the descriptor's serial name,
 * ".member." and a counter, and appends it to the buffer it shares with its parent
 * PrefixedEncoder. A nested member gets a new PrefixedEncoder whose prefix is that key plus a dot.
 */
package app.formencoding

import escape.FormEscaper
import io.ByteChannelSource
import io.TextWriter
import serial.EncodeBlock
import serial.FieldDescriptor
import serial.MemberEncoder

class FormValueEncoder(parent: PrefixedEncoder, val descriptor: FieldDescriptor) : MemberEncoder {

    val buffer: ByteChannelSource = parent.buffer
    var count = 0
    val length = buffer.state.size

    /** Key under which the current member is written. */
    fun path(): String {
        val naming = descriptor.annotations.firstOrNull { it.javaClass == FormUrlNaming::class.java } as? FormUrlNaming
            ?: FormUrlNaming
        return descriptor.serialName + ".member." + count
    }

    override fun writeValue(value: String) {
        // count is raised before path() is called, so numbering starts at 1: serialName "tags"
        // gives "tags.member.1", then "tags.member.2".
        count++
        if (buffer.state.size > 0L) buffer.append(0, 1, "&")
        TextWriter.writeText(buffer, path())
        buffer.append(0, 1, "=")
        val encoded = FormEscaper.FORM.escape(value)
        buffer.append(0, encoded.length, encoded)
    }

    override fun nest(block: EncodeBlock) {
        count++
        block.encode(PrefixedEncoder(buffer, "${path()}."))
    }
}
