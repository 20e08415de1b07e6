package audio

/** Stand-in for the callback told that audio is becoming noisy (headphones unplugged). */
fun interface ReceiverCallback {
    fun onAudioBecomingNoisy()
}
