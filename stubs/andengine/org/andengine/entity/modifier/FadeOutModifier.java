// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

/** Alpha 1 to 0. */
public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, 1, 0);
	}
}
