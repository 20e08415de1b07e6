/*
 * Holds one shared composition-local key, created once, whose default comes from a
 * LocalDefaultFactory.
 */
package image;

import app.dispatch.LocalDefaultFactory;

import runtime.CompositionLocalKey;

public abstract class DefaultImageLoaderHolder1 {
	public static final CompositionLocalKey loader = new CompositionLocalKey(new LocalDefaultFactory(13));
}
