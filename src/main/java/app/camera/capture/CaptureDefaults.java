package app.camera.capture;

import androidx.camera.core.impl.F0_2;
import androidx.camera.core.impl.h0_2;

import app.camera.resolution.AspectRule;
import app.camera.resolution.SizeRule;
import app.camera.resolution.SizeSelector;

/**
 * Holds one default configuration, built once in the static initializer.
 */
public final class CaptureDefaults {
    public static final androidx.camera.core.impl.U_2 defaults;

    static {
        AspectRule first = AspectRule.DEFAULT;
        SizeRule second = SizeRule.DEFAULT;
        SizeSelector selector = new SizeSelector(first, second, 0);
        CommunityViewModel viewModel = CommunityViewModel.DEFAULT;
        DialogConfirmListener builder = new DialogConfirmListener(1);
        androidx.camera.core.impl.c_2 key = F0_2.N;
        Integer integer = 4;
        androidx.camera.core.impl.d0 options = builder.options;
        options.p(key, integer);
        options.p(androidx.camera.core.impl.W_2.z, 0);
        options.p(androidx.camera.core.impl.W_2.H, selector);
        options.p(androidx.camera.core.impl.U_2.f, 0);
        options.p(androidx.camera.core.impl.V_2.y, viewModel);
        // Every user shares this single instance, created when the class loads.
        defaults = new androidx.camera.core.impl.U_2(h0_2.j(options));
    }
}
