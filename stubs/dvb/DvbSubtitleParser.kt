// Stand-in: the DVB subtitle parser; media3's DvbParser.
package dvb

typealias DvbSubtitleParser = androidx.media3.extractor.text.dvb.DvbParser
