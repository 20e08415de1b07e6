// Stand-in: a video dynamic range; CameraX's DynamicRange.
package shared

typealias VideoDynamicRange = androidx.camera.core.DynamicRange
