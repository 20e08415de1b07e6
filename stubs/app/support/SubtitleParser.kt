// Stand-in: a subtitle parser; media3's SubtitleParser.
package app.support

typealias SubtitleParser = androidx.media3.extractor.text.SubtitleParser
