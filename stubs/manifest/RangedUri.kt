// Stand-in: a byte range of a URI in a DASH manifest; media3's RangedUri.
package manifest

typealias RangedUri = androidx.media3.exoplayer.dash.manifest.RangedUri
