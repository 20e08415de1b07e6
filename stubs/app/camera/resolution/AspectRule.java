package app.camera.resolution;

import androidx.camera.core.resolutionselector.AspectRatioStrategy;

/** Stand-in for an aspect ratio rule of a size selector: CameraX's AspectRatioStrategy (4:3, falling back). */
public final class AspectRule {
    public static final AspectRule DEFAULT = new AspectRule(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY);

    public final AspectRatioStrategy strategy;

    public AspectRule(AspectRatioStrategy strategy) {
        this.strategy = strategy;
    }
}
