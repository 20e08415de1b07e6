// Stand-in: decoder counters; media3's DecoderCounters.
package decoder

typealias DecoderCounters = androidx.media3.exoplayer.DecoderCounters
