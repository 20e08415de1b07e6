package fonts;

import androidx.core.content.res.ResourcesCompat;

/** Stand-in for a font load callback: androidx's ResourcesCompat.FontCallback. */
public abstract class FontCallbackAdapter extends ResourcesCompat.FontCallback {
}
