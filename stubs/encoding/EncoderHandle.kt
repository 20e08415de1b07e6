// Stand-in: a configured video encoder, as its session reports it.
package encoding

class EncoderHandle
