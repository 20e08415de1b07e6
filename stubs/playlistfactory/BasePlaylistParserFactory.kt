// Stand-in: the plain HLS playlist parser factory.
package playlistfactory

import loading.Parser
import playlist.MediaPlaylist
import playlist.MultivariantPlaylist
import playlist.PlaylistParser
import playlist.PlaylistParserFactory

class BasePlaylistParserFactory : PlaylistParserFactory {
    override fun createPlaylistParser(): Parser = PlaylistParser()

    /**
     * Takes only a non-null previous playlist, unlike media3's DefaultHlsPlaylistParserFactory.
     */
    override fun createPlaylistParser(multivariantPlaylist: MultivariantPlaylist, previousMediaPlaylist: MediaPlaylist): Parser =
        PlaylistParser(multivariantPlaylist, previousMediaPlaylist)
}
