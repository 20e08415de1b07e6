/*
 * Singleton PainterState for having no painter: getPainter returns null, all EmptyPainterState
 * instances are equal, and the hash is a fixed constant to match.
 */
package image;

import androidx.compose.ui.graphics.painter.Painter;

public final class EmptyPainterState implements PainterState {
	public static final EmptyPainterState INSTANCE = new EmptyPainterState();

	@Override
	public final Painter getPainter() {
		return null;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else {
			return other instanceof EmptyPainterState;
		}
	}

	@Override
	public final int hashCode() {
		return -1625786264;
	}

	@Override
	public final String toString() {
		return "Empty";
	}
}
