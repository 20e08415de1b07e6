package videoencoder;

/** Stand-in for a pending request for an input buffer of a video encoder. */
public interface BufferRequest {
}
