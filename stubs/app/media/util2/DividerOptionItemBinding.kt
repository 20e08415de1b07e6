// Stand-in: a merged small class; kind 3 is the PGS subtitle parser, handed on to media3's PgsParser.
package app.media.util2

import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.pgs.PgsParser

class DividerOptionItemBinding(val kind: Int) : SubtitleParser by PgsParser()
