// Stand-ins: audio capture settings and their builder (CameraX's AudioSettings).
package audiosettings

class AudioSettings(val audioSource: Int, val sampleRate: Int, val channelCount: Int, val audioFormat: Int) {
    companion object {
        /** The common capture sample rates, highest first. */
        val PRESETS = listOf(48000, 44100, 22050, 11025, 8000, 4800)
    }
}

class AudioSettingsBuilder {
    var audioSource = -1
    var sampleRate = -1
    var channelCount = -1
    var audioFormat = -1

    fun build(): AudioSettings {
        check(audioSource != -1 && sampleRate > 0 && channelCount > 0 && audioFormat != -1) { "Missing audio settings" }
        return AudioSettings(audioSource, sampleRate, channelCount, audioFormat)
    }
}
