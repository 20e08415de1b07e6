/*
 * Adapts an ImageSource to a Compose Painter. It reports the source's pixel size as the intrinsic
 * size and draws the source scaled to fill the current draw area.
 */
package image;

import androidx.compose.ui.graphics.painter.Painter;

import app.media.util2.JsonDeserializer;
import app.wrapper.DelegatingWrapper;

import draw.DrawingScope;
import drawing.ImageSource;
import geometry.SizeMath;
import graphics.CanvasAdapter;
import media.DispatchHolder;

public final class ComposePainter extends Painter {
	public final ImageSource source;

	public ComposePainter(ImageSource source) {
		this.source = source;
	}

	@Override
	public final long getIntrinsicSize_NH_jbRc() {
		ImageSource src = this.source;
		float width = (float)src.getWidth();
		// A non-positive width or height is reported as NaN, meaning no intrinsic size on that
		// axis; width 0 and height 40 pack as (NaN, 40).
		float intrinsicHeight = Float.NaN;
		float intrinsicWidth;
		if (width <= 0.0F) {
			intrinsicWidth = Float.NaN;
		} else {
			intrinsicWidth = width;
		}

		float height = (float)src.getHeight();
		if (height > 0.0F) {
			intrinsicHeight = height;
		}

		return JsonDeserializer.packSize(intrinsicWidth, intrinsicHeight);
	}

	@Override
	public final void onDraw(DrawingScope scope) {
		ImageSource src = this.source;
		float width = src.getWidth();
		float scaleY = 1.0F;
		float scaleX;
		if (width > 0.0F) {
			// A 100-wide source in a 300-wide area gets scaleX 3; a non-positive source size keeps
			// scale 1 on that axis.
			scaleX = SizeMath.width(scope.getSize()) / width;
		} else {
			scaleX = 1.0F;
		}

		float height = src.getHeight();
		if (height > 0.0F) {
			scaleY = SizeMath.height(scope.getSize()) / height;
		}

		DispatchHolder context = scope.getDrawContext();
		// The offset read before scaling is handed to the finally call, which runs even if drawing
		// throws.
		long previousOffset = context.getBufferOffset();
		context.getCanvas().save();

		try {
			((DelegatingWrapper)context.primary).scaleAroundPoint(scaleX, scaleY, 0L);
			src.draw(CanvasAdapter.toNative(scope.getDrawContext().getCanvas()));
		} finally {
			com.google.common.base.a_2.A(context, previousOffset);
		}

	}
}
