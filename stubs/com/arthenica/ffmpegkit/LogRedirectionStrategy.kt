package com.arthenica.ffmpegkit

/** Stand-in for ffmpeg-kit's log redirection choices (ffmpeg-kit is not served). */
enum class LogRedirectionStrategy { ALWAYS_PRINT_LOGS, PRINT_LOGS_WHEN_NO_CALLBACKS_DEFINED, NEVER_PRINT_LOGS }
