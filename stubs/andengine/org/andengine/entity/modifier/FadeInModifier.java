// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

/** Alpha 0 to 1. */
public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration, 0, 1);
	}
}
