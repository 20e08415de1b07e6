// Stand-in: whether a video profile matches a dynamic range; CameraX's DynamicRangeUtil.
package dynamicrange

import androidx.camera.core.DynamicRange
import androidx.camera.core.impl.EncoderProfilesProxy.VideoProfileProxy
import androidx.camera.video.internal.utils.DynamicRangeUtil

object DynamicRangeMatcher {
    fun matches(profile: VideoProfileProxy, range: DynamicRange): Boolean = DynamicRangeUtil.isHdrSettingsMatched(profile, range)
}
