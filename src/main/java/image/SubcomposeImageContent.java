/*
 * Captures the arguments of a subcompose image draw so the composition runtime can replay it as a
 * two-argument callback. On invoke it casts the first argument to the Composer, ignores the
 * second, and passes the stored values with updated changed flags to
 * FragmentResultSender.drawSubcomposeImage, then returns Unit. Unlike AsyncImageContent it carries
 * no success or error callbacks, no modifier flags and no default flags.
 */
package image;

import functions.CommentSubmitListener;

import graphics.ColorFilterValue;

import lang.Unit;

import layout.QualitySpec;

import rendering.FragmentResultSender;

import runtime.Composer;
import runtime.ComposerUpdaters;

import ui.ScaleSpec;
import ui.UiElement;

public final class SubcomposeImageContent implements CommentSubmitListener {
	public final UiElement imageLoader;
	public final coil3.compose.a_2 request;
	public final String imageKey;
	public final ScaleSpec contentScale;
	public final QualitySpec filterQuality;
	public final float alpha;
	public final ColorFilterValue colorFilter;
	public final boolean isCrossfade;
	public final int changedFlags;

	public SubcomposeImageContent(UiElement imageLoader, coil3.compose.a_2 request, String imageKey, ScaleSpec contentScale, QualitySpec filterQuality, float alpha, ColorFilterValue colorFilter, boolean isCrossfade, int changedFlags) {
		this.imageLoader = imageLoader;
		this.request = request;
		this.imageKey = imageKey;
		this.contentScale = contentScale;
		this.filterQuality = filterQuality;
		this.alpha = alpha;
		this.colorFilter = colorFilter;
		this.isCrossfade = isCrossfade;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer)composerArg;
		// The lowest bit is forced on before updateFlags; e.g. changedFlags 0 goes in as 1.
		int updatedChanged = ComposerUpdaters.updateFlags(this.changedFlags | 1);
		FragmentResultSender.drawSubcomposeImage(this.imageLoader, this.request, this.imageKey, this.contentScale, this.filterQuality, this.alpha, this.colorFilter, this.isCrossfade, composer, updatedChanged);
		return Unit.INSTANCE;
	}
}
