// Stand-ins for HLS playlists (media3's) and a parser of them that hands on to media3's HlsPlaylistParser.
package playlist

import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import java.io.InputStream
import loading.Parser

typealias MediaPlaylist = androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
typealias MultivariantPlaylist = androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist

class PlaylistParser(private val parser: HlsPlaylistParser) : Parser {
    constructor() : this(HlsPlaylistParser())

    constructor(multivariantPlaylist: MultivariantPlaylist, previousMediaPlaylist: MediaPlaylist?) :
        this(HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist))

    override fun parse(uri: Uri, input: InputStream): Any? = parser.parse(uri, input)
}

interface PlaylistParserFactory {
    fun createPlaylistParser(): Parser
    /**
     * previousMediaPlaylist is non-null here, unlike in media3's HlsPlaylistParserFactory, whose
     * parameter accepts null.
     */
    fun createPlaylistParser(multivariantPlaylist: MultivariantPlaylist, previousMediaPlaylist: MediaPlaylist): Parser
}
