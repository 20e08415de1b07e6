// Stand-in: a group of cues; media3's CueGroup.
package text

typealias CueGroupData = androidx.media3.common.text.CueGroup
