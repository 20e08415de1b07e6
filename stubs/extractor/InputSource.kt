// Stand-in: the input an extractor reads; media3's ExtractorInput.
package extractor

typealias InputSource = androidx.media3.extractor.ExtractorInput
