package Z7

import B8.i_2
import java.io.File

/**
 * Stand-in for ffmpeg-kit's FFmpegKit.execute (ffmpeg-kit is not served; its encoder is an engine
 * that is not rebuilt). It does not filter, scale or re-encode: it copies the "-i" input (quoted or
 * bare) to the output file named last in the command, and answers ffmpeg's return code (0 done, 1 failed).
 */
object g_2 {
    class Session(@JvmField val i: i_2?)

    fun j(command: String): Session {
        val input = Regex("-i (?:\"([^\"]*)\"|(\\S+))").find(command)?.groupValues?.drop(1)?.firstOrNull { it.isNotEmpty() }
        val output = command.trim().substringAfterLast(' ')
        return try {
            File(input!!).copyTo(File(output), overwrite = true)
            Session(i_2(0, 0))
        } catch (e: Exception) {
            Session(i_2(1, 0))
        }
    }
}
