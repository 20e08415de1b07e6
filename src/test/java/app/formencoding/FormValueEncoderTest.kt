/*
 * Checks how a list field named Tags is written as form values: members are numbered from 1,
 * joined by ampersands, and reserved characters are escaped.
 */
package app.formencoding

import io.ByteChannelSource
import org.junit.Assert.assertEquals
import org.junit.Test
import serial.FieldDescriptor

class FormValueEncoderTest {
    private val buffer = ByteChannelSource()
    /**
     * The empty prefix makes every name start at the field name, Tags.
     */
    private val encoder = FormValueEncoder(PrefixedEncoder(buffer, ""), FieldDescriptor(FormUrlSerialName("Tags")))

    @Test
    fun membersAreNumberedFromOneJoinedByAmpersandAndEscaped() {
        encoder.writeValue("a&b")
        encoder.writeValue("c=d")
        // "&" is escaped as %26 and "=" as %3D, so neither splits the pairs.
        assertEquals("Tags.member.1=a%26b&Tags.member.2=c%3Dd", buffer.state.readUtf8())
    }

    @Test
    fun nestedBlockGetsMemberPathAsPrefix() {
        var prefix = ""
        encoder.nest { prefix = (it as PrefixedEncoder).prefix }
        // On a fresh encoder the nested block takes member number 1, and the trailing dot lets
        // inner names append.
        assertEquals("Tags.member.1.", prefix)
    }
}
