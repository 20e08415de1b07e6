package app.camera.resolution;

import androidx.camera.core.resolutionselector.ResolutionStrategy;

/** Stand-in for a resolution rule of a size selector: CameraX's ResolutionStrategy (highest available). */
public final class SizeRule {
    public static final SizeRule DEFAULT = new SizeRule(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY);

    public final ResolutionStrategy strategy;

    public SizeRule(ResolutionStrategy strategy) {
        this.strategy = strategy;
    }
}
