// Stand-in: the audio part of a media spec; CameraX's AudioSpec.
package audiospec

typealias AudioSpec = androidx.camera.video.AudioSpec
