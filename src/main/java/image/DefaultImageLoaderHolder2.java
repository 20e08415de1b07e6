/*
 * Same shape as DefaultImageLoaderHolder1 but with another factory argument, so it is a distinct
 * key object.
 */
package image;

import app.dispatch.LocalDefaultFactory;

import runtime.CompositionLocalKey;

public abstract class DefaultImageLoaderHolder2 {
	public static final CompositionLocalKey loader = new CompositionLocalKey(new LocalDefaultFactory(14));
}
