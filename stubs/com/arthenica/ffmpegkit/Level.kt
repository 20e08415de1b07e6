package com.arthenica.ffmpegkit

/** Stand-in for ffmpeg-kit's log levels (ffmpeg-kit is not served). */
enum class Level { AV_LOG_STDERR, AV_LOG_ERROR, AV_LOG_INFO }
