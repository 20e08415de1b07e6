// Stand-in: a factory of image decoders (media3's ImageDecoder.Factory role).
package imagedecoder

interface ImageDecoderFactory
