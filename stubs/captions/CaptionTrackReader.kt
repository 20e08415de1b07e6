// Stand-in: a reader that writes captions to its outputs.
package captions

import cea.SampleOutput

class CaptionTrackReader(val outputs: Array<SampleOutput>)
