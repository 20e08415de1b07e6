/*
 * Builds one shared ImageCaptureConfig when the class loads. A DialogConfirmListener supplies a
 * mutable options bundle, which is filled with a surface occupancy priority, a target aspect
 * ratio, a resolution selector made from the default aspect and size rules, an output format and
 * the default view model's dynamic range. The bundle is then wrapped by OptionsBundle.from into
 * the config.
 */
package app.camera.capture;

import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.OptionsBundle;

import app.camera.resolution.AspectRule;
import app.camera.resolution.SizeRule;
import app.camera.resolution.SizeSelector;

public final class CaptureDefaults {
    public static final androidx.camera.core.impl.ImageCaptureConfig defaults;

    static {
        AspectRule first = AspectRule.DEFAULT;
        SizeRule second = SizeRule.DEFAULT;
        SizeSelector selector = new SizeSelector(first, second, 0);
        CommunityViewModel viewModel = CommunityViewModel.DEFAULT;
        DialogConfirmListener builder = new DialogConfirmListener(1);
        androidx.camera.core.impl.Config.Option<Integer> key = UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY;
        Integer integer = 4;
        // Only the builder's bundle is used; the builder object itself is not kept after the
        // static block.
        androidx.camera.core.impl.MutableOptionsBundle options = builder.options;
        options.insertOption(key, integer);
        options.insertOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, 0);
        // Stores the resolution selector wrapped by selector, not the SizeSelector object itself.
        options.insertOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, selector.selector);
        options.insertOption(androidx.camera.core.impl.ImageCaptureConfig.OPTION_OUTPUT_FORMAT, 0);
        options.insertOption(androidx.camera.core.impl.ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE, viewModel.range);
        defaults = new androidx.camera.core.impl.ImageCaptureConfig(OptionsBundle.from(options));
    }
}
