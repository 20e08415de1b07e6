package com.arthenica.ffmpegkit

/** Stand-in for ffmpeg-kit's session states (ffmpeg-kit is not served). */
enum class SessionState { CREATED, RUNNING, FAILED, COMPLETED }
