/*
 * Captures every argument of an async image draw so the composition runtime can replay it later as
 * a two-argument callback. On invoke it casts the first argument to the Composer, ignores the
 * second, recomputes the two flag words, and calls FragmentResultSender.drawAsyncImage with the
 * stored values, then returns Unit. Each call uses the same captured fields, so repeated invokes
 * differ only by the composer passed in.
 */
package image;

import functions.CommentSubmitListener;
import functions.UnitCallback;

import graphics.ColorFilterValue;

import lang.Unit;

import layout.QualitySpec;

import rendering.FragmentResultSender;

import request.RequestModel;

import runtime.Composer;
import runtime.ComposerUpdaters;

import ui.ScaleSpec;
import ui.UiElement;

public final class AsyncImageContent implements CommentSubmitListener {
	public final RequestModel request;
	public final String imageKey;
	public final UiElement imageLoader;
	public final UnitCallback onSuccess;
	public final UnitCallback onError;
	public final ScaleSpec contentScale;
	public final QualitySpec filterQuality;
	public final float alpha;
	public final ColorFilterValue colorFilter;
	public final int modifierFlags;
	public final boolean isCrossfade;
	public final int changedFlags;
	public final int defaultFlags;

	public AsyncImageContent(RequestModel request, String imageKey, UiElement imageLoader, UnitCallback onSuccess, UnitCallback onError, ScaleSpec contentScale, QualitySpec filterQuality, float alpha, ColorFilterValue colorFilter, int modifierFlags, boolean isCrossfade, int changedFlags, int defaultFlags) {
		this.request = request;
		this.imageKey = imageKey;
		this.imageLoader = imageLoader;
		this.onSuccess = onSuccess;
		this.onError = onError;
		this.contentScale = contentScale;
		this.filterQuality = filterQuality;
		this.alpha = alpha;
		this.colorFilter = colorFilter;
		this.modifierFlags = modifierFlags;
		this.isCrossfade = isCrossfade;
		this.changedFlags = changedFlags;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer)composerArg;
		// The lowest bit is forced on before updateFlags for the changed flags only; e.g.
		// changedFlags 6 goes in as 7, while defaultFlags passes through unchanged before its own
		// update.
		int updatedChanged = ComposerUpdaters.updateFlags(this.changedFlags | 1);
		int updatedDefault = ComposerUpdaters.updateFlags(this.defaultFlags);
		FragmentResultSender.drawAsyncImage(this.request, this.imageKey, this.imageLoader, this.onSuccess, this.onError, this.contentScale, this.filterQuality, this.alpha, this.colorFilter, this.modifierFlags, this.isCrossfade, composer, updatedChanged, updatedDefault);
		return Unit.INSTANCE;
	}
}
