// Stand-in: renderer capability flags; media3's RendererCapabilities.
package capabilities

typealias RendererCapabilities = androidx.media3.exoplayer.RendererCapabilities
