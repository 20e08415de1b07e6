package app.camera.quirks;

import androidx.camera.core.impl.Quirks;

/** Stand-in for the Camera2 device quirks of this device; hands on to CameraX's camera2 DeviceQuirks. */
public final class DeviceQuirks {
    public static final Quirks QUIRKS = androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.getAll();

    private DeviceQuirks() {
    }
}
