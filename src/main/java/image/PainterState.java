/*
 * Image states expose a painter here; it can be null.
 */
package image;

import androidx.compose.ui.graphics.painter.Painter;

public interface PainterState {
	Painter getPainter();
}
