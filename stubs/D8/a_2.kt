package D8

/** Stand-in for ffmpeg-kit's obfuscated exception helper: the stack trace as text. */
object a_2 {
    fun a(e: Throwable): String = android.util.Log.getStackTraceString(e)
}
