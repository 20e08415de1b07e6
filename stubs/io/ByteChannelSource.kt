package io

import aws.smithy.kotlin.runtime.io.SdkBuffer

/** Stand-in for the SDK's byte buffer: text goes into an [SdkBuffer] as UTF-8. */
open class ByteChannelSource {
    val state = SdkBuffer()

    /** Appends the chars of [text] from [start] up to [end]. */
    fun append(start: Int, end: Int, text: String) {
        state.writeUtf8(text, start, end)
    }
}

/** Writes whole strings into a [ByteChannelSource]. */
object TextWriter {
    @JvmStatic
    fun writeText(buffer: ByteChannelSource, text: String) {
        buffer.append(0, text.length, text)
    }
}
