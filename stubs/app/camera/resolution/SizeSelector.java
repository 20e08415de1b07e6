package app.camera.resolution;

import androidx.camera.core.resolutionselector.ResolutionSelector;

/** Stand-in for a size selector; builds CameraX's ResolutionSelector from its rules and allowed mode. */
public final class SizeSelector {
    public final ResolutionSelector selector;

    public SizeSelector(AspectRule aspect, SizeRule size, int allowedMode) {
        this.selector = new ResolutionSelector.Builder()
                .setAspectRatioStrategy(aspect.strategy)
                .setResolutionStrategy(size.strategy)
                .setAllowedResolutionMode(allowedMode)
                .build();
    }
}
