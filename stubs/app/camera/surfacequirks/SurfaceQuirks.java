package app.camera.surfacequirks;

import androidx.camera.core.impl.Quirks;

/** Stand-in for the core (surface) device quirks of this device; hands on to CameraX's core DeviceQuirks. */
public final class SurfaceQuirks {
    public static final Quirks QUIRKS = androidx.camera.core.internal.compat.quirk.DeviceQuirks.getAll();

    private SurfaceQuirks() {
    }
}
