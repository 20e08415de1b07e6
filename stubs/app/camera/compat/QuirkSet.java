package app.camera.compat;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

import java.util.List;

/** Stand-in for a camera's set of quirks: CameraX's Quirks. */
public class QuirkSet extends Quirks {
    public QuirkSet(List<Quirk> quirks) {
        super(quirks);
    }
}
