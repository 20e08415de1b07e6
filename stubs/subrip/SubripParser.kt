// Stand-in: the SubRip subtitle parser; media3's.
package subrip

typealias SubripParser = androidx.media3.extractor.text.subrip.SubripParser
