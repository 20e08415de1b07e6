// Stand-ins: the extractor output and its track outputs; media3's ExtractorOutput and TrackOutput.
package trackio

typealias OutputSink = androidx.media3.extractor.ExtractorOutput

typealias TrackSink = androidx.media3.extractor.TrackOutput
