// Stand-ins: a load event's details and its media data; media3's LoadEventInfo and MediaLoadData.
package mediasource

typealias LoadEventDetails = androidx.media3.exoplayer.source.LoadEventInfo
typealias LoadData = androidx.media3.exoplayer.source.MediaLoadData
