package extractor

/** Reads a transport stream packet. */
typealias PacketReader = androidx.media3.common.util.ParsableByteArray
