/*
 * Stateless measure policy that ignores its measurables and sizes the layout to the width and
 * height ConstraintValues reads from the incoming constraints, with placement done by a shared
 * lambda.
 */
package image;

import java.util.List;

import constraints.ConstraintValues;

import lambdas.SharedLambda;

import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;

public final class ImageLayoutPolicy implements MeasurePolicy {
	public static final ImageLayoutPolicy INSTANCE = new ImageLayoutPolicy();

	@Override
	public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
		return MeasureScope.layout(scope, ConstraintValues.widthOf(constraints), ConstraintValues.heightOf(constraints), new SharedLambda(8));
	}
}
