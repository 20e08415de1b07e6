package com.arthenica.ffmpegkit

import org.json.JSONObject

/** Stand-in for ffmpeg-kit's probe result: [a] the streams, each holding its ffprobe JSON in [StreamInformation.a]. */
class MediaInformation(@JvmField val a: List<StreamInformation>)

class StreamInformation(@JvmField val a: JSONObject)
