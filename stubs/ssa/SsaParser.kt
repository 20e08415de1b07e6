// Stand-in: the SSA/ASS subtitle parser; media3's.
package ssa

typealias SsaParser = androidx.media3.extractor.text.ssa.SsaParser
