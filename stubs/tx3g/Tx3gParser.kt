// Stand-in: the tx3g subtitle parser; media3's.
package tx3g

typealias Tx3gParser = androidx.media3.extractor.text.tx3g.Tx3gParser
