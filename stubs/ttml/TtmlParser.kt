// Stand-in: the TTML subtitle parser; media3's.
package ttml

typealias TtmlParser = androidx.media3.extractor.text.ttml.TtmlParser
