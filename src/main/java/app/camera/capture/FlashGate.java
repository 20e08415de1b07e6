/*
 * Holds a mode number and an enabled flag that, depending on the constructor, comes from a device
 * quirk check, a given value, or a later call to enable. The flag gates graph neighbor lookup,
 * event filtering and the two capture-request scans. It also serves as a one-shot latch:
 * awaitEnabled blocks on the object's monitor until enable sets the flag and calls notifyAll.
 * withFlashOff is a separate static helper that copies a capture config and adds a flash-off
 * request option.
 */
package app.camera.capture;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import app.camera.compat.QuirkSet;
import app.camera.interop.CaptureRequestOptions;
import app.camera.quirks.DeviceQuirks;
import app.camera.surfacequirks.SurfaceQuirks;
import app.events.Event;
import app.filter.EventFilter;
import app.graph.NeighborProvider;
import app.model.GraphNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import kotlin.collections.EmptyList;

public final class FlashGate implements NeighborProvider, EventFilter {
    /**
     * Picks the quirk check in the single-int and QuirkSet constructors, and the toString format;
     * only 0 has a custom string.
     */
    public final int mode;
    public boolean enabled;

    // The flag is not used; the gate starts disabled.
    public FlashGate(int value, boolean flag) {
        this.mode = value;
    }

    /**
     * Copies the template type, surfaces and implementation options, then adds one more
     * implementation option set that holds FLASH_MODE 0, which is FLASH_MODE_OFF in camera2.
     */
    public static androidx.camera.core.impl.CaptureConfig withFlashOff(androidx.camera.core.impl.CaptureConfig config) {
        androidx.camera.core.impl.CaptureConfig.Builder builder = new androidx.camera.core.impl.CaptureConfig.Builder();
        builder.setTemplateType(config.getTemplateType());
        for (androidx.camera.core.impl.DeferrableSurface option : Collections.unmodifiableList(config.getSurfaces())) {
            builder.addSurface(option);
        }
        builder.addImplementationOptions(config.getImplementationOptions());
        androidx.camera.core.impl.MutableOptionsBundle options = androidx.camera.core.impl.MutableOptionsBundle.create();
        CaptureRequest.Key<Integer> key =
                CaptureRequest.FLASH_MODE;
        Integer integer = 0;
        options.insertOption(CaptureRequestOptions.keyFor(key), integer);
        builder.addImplementationOptions(new CaptureRequestOptions(OptionsBundle.from(options), 2));
        return builder.build();
    }

    @Override
    public Iterable getNeighbors(Object o) {
        GraphNode source = (GraphNode) o;
        boolean on = this.enabled;
        Collection<?> collection = null;
        if (on) {
            if (source != null) {
                source = source.getOriginal();
            } else {
                source = null;
            }
        }
        if (source != null) {
            collection = source.getChildren();
        }
        return collection == null ? EmptyList.INSTANCE : (Iterable) collection;
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    @Override
    public boolean allows(Event event) {
        return this.enabled;
    }

    /**
     * The loop rechecks the flag after each wakeup, so a spurious wakeup does not return early;
     * interruption ends the wait with InterruptedException.
     */
    public synchronized void awaitEnabled() throws InterruptedException {
        while (!this.enabled) {
            wait();
        }
    }

    // Flash mode 2 is FLASH_MODE_TORCH.
    public boolean hasTorchRequest(ArrayList requests, boolean active) {
        // True only when both the gate and active are set and some request has the torch mode; a
        // request without the key is skipped.
        if (this.enabled && active) {
            for (CaptureRequest capture : (ArrayList<CaptureRequest>) requests) {
                Integer mode =
                        capture.get(CaptureRequest.FLASH_MODE);
                if (mode != null && mode.intValue() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only for the call that flips the flag; later calls return false and do not
     * notify.
     */
    public synchronized boolean enable() {
        if (this.enabled) {
            return false;
        }
        this.enabled = true;
        notifyAll();
        return true;
    }

    // AE modes 2 and 3 are the auto-flash and always-flash modes.
    public boolean hasAutoFlashRequest(ArrayList requests, boolean active) {
        // Returns true on the first request whose AE mode is 2 or 3, and only when both the gate
        // and active are set.
        if (this.enabled && active) {
            for (CaptureRequest capture : (ArrayList<CaptureRequest>) requests) {
                int aeMode =
                        capture.get(CaptureRequest.CONTROL_AE_MODE);
                if (aeMode != 2 && aeMode != 3) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                // Mode 0 prints enabled as the horizontal reversal flag, with fixed values for the
                // other fields.
                return com.google.common.base.a_2.s(new StringBuilder("Metadata{mIsReversedHorizontal="), this.enabled, ", mIsReversedVertical=false, mLocation=null}");
            default:
                return super.toString();
        }
    }

    /**
     * Parameter order sets this apart from the (int, boolean) constructor; this one does store the
     * flag.
     */
    public FlashGate(boolean flag, int value) {
        this.mode = value;
        this.enabled = flag;
    }

    /**
     * Mode 12 checks UseTorchAsFlashQuirk; every other mode checks Preview3AThreadCrashQuirk in
     * the given set.
     */
    public FlashGate(QuirkSet quirks, int value) {
        this.mode = value;
        switch (value) {
            case 12:
                this.enabled = quirks.contains(UseTorchAsFlashQuirk.class);
                return;
            default:
                this.enabled = quirks.contains(Preview3AThreadCrashQuirk.class);
                return;
        }
    }

    /**
     * Modes 10 and 11 look up device quirks; any other mode checks for SurfaceOrderQuirk among the
     * surface quirks.
     */
    public FlashGate(int value) {
        this.mode = value;
        switch (value) {
            case 10:
                this.enabled = (StillCaptureFlashStopRepeatingQuirk)
                        DeviceQuirks.QUIRKS.get(StillCaptureFlashStopRepeatingQuirk.class) != null;
                return;
            case 11:
                this.enabled = DeviceQuirks.QUIRKS.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                return;
            default:
                this.enabled = SurfaceQuirks.QUIRKS.get(SurfaceOrderQuirk.class) != null;
        }
    }
}
