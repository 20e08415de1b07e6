package app.camera.capture;

import androidx.camera.core.DynamicRange;

/** Stand-in for a camera dynamic range value (SDR by default): holds CameraX's DynamicRange. */
public final class CommunityViewModel {
    public static final CommunityViewModel DEFAULT = new CommunityViewModel(DynamicRange.SDR);

    public final DynamicRange range;

    public CommunityViewModel(DynamicRange range) {
        this.range = range;
    }
}
