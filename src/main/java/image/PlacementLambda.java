/*
 * Placement callback that puts one placeable at the origin of the scope it is given.
 */
package image;

import functions.UnitCallback;

import lang.Unit;

import layout.Placeable;
import layout.PlacementScope;

public final class PlacementLambda implements UnitCallback {
	public final int variant;
	public final Placeable painter;

	public PlacementLambda(Placeable placeable, int variant) {
		this.variant = variant;
		this.painter = placeable;
	}

	@Override
	public final Object invoke(Object arg) {
		int variant = this.variant;
		PlacementScope scope = (PlacementScope)arg;
		Placeable placeable = this.painter;
		// Variant 0 calls place; every other value, negatives included, calls placeRelative, both
		// at offset 0, 0.
		switch (variant) {
			case 0:
				PlacementScope.place(scope, placeable, 0, 0);
				return Unit.INSTANCE;
			default:
				PlacementScope.placeRelative(scope, placeable, 0, 0);
				return Unit.INSTANCE;
		}
	}
}
