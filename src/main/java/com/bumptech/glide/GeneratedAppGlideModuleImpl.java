/*
 * Bridges Glide's generated-module entry point to the app's MyGlideModule. Glide looks this class
 * up by name, and each override forwards to the single module created in the constructor. The set
 * of module classes excluded from manifest parsing is empty.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.garreno.app.utils.MyGlideModule;
import java.util.Collections;
import java.util.Set;

/** What Glide's annotation processor generates for the app's @GlideModule: Glide finds it by name. */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlideModule appGlideModule;

    /**
     * The context is not used; the module is built with its no-argument constructor.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
