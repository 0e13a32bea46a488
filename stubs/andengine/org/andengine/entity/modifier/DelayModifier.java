// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

/** Changes nothing; only takes its duration. */
public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}
}
